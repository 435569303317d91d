package refresh

/** Something the main screen's refresh coroutines refresh (ForegroundRefreshCoroutine and the others): one refresh a call. */
fun interface RefreshController {
    suspend fun refresh()
}
