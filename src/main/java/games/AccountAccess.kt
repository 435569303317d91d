package games

/** The account's access to the library as DispatchStateChangeCoroutine reads it: only [Granted] refreshes the library. */
interface AccountAccess {
    data object Granted : AccountAccess

    /** Signed out. */
    data object Denied : AccountAccess
}
