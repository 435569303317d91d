package app.lan

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Game ids the LAN library and lobby ask to be joined or launched, for the launcher to pick up (GameInteractor takes them). */
@Singleton
class LanLaunchRequests @Inject constructor() {
    private val pending = MutableSharedFlow<Int>(extraBufferCapacity = 8)

    val requests: SharedFlow<Int> = pending.asSharedFlow()

    /** Requests not yet taken; the launch that follows a request takes it with [take]. */
    private val queued = ConcurrentHashMap.newKeySet<Int>()

    fun request(gameId: Int) {
        queued.add(gameId)
        pending.tryEmit(gameId)
    }

    fun requestLaunch(gameId: Int) {
        queued.add(gameId)
        pending.tryEmit(gameId)
    }

    /** True once for a game whose LAN launch was asked for. */
    fun take(gameId: Int): Boolean = queued.remove(gameId)
}
