package app.lan

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Game ids the LAN library and lobby ask to be joined or launched, for the launcher to pick up. */
@Singleton
class LanLaunchRequests @Inject constructor() {
    private val pending = MutableSharedFlow<Int>(extraBufferCapacity = 8)

    val requests: SharedFlow<Int> = pending.asSharedFlow()

    fun request(gameId: Int) {
        pending.tryEmit(gameId)
    }

    fun requestLaunch(gameId: Int) {
        pending.tryEmit(gameId)
    }
}
