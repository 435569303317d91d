package app.garvaria

/**
 * Prepares the installed game with the given id for LAN play. Kotlin form of the suspending
 * interface LanSuspendingLoader.java shows in its compiled shape (a Continuation parameter), which
 * Kotlin code can neither implement nor call as suspend; that file stays out of the build.
 */
interface LanSuspendingLoader {
    suspend fun fetchIndex(index: Int): LanGameSelection
}
