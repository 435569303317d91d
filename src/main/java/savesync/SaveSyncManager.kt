package savesync

/** Cloud save sync: whether this device and account can sync saves, and the sync run itself. */
interface SaveSyncManager {

    fun isSaveSyncSupported(): Boolean

    fun isSaveSyncEnabled(): Boolean

    fun canSync(): Boolean

    /** Runs one sync pass; true when it completed. */
    suspend fun sync(): Boolean
}
