/*
 * Turns a stream of netplay statuses into a stream of phase changes. sameLanPhase decides when two
 * statuses belong to the same phase, and lanPhaseFlow drops repeats and briefly holds back waiting
 * states.
 */
package app.lan

import com.pelreno.libretrodroid.netplay.NetplayStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform

internal fun Flow<NetplayStatus>.lanPhaseFlow(): Flow<NetplayStatus> =
    flow {
        // This lives inside flow {}, so each collector starts with its own previous status.
        var previous: NetplayStatus? = null
        emitAll(
            this@lanPhaseFlow
                .distinctUntilChanged(::sameLanPhase)
                .transform { status ->
                    // Waiting states, and a playing state that follows waiting, are held back for 250 ms
                    if (status is
                            NetplayStatus.Waiting
                    ) {
                        delay(250)
                    } else if (status is
                            NetplayStatus.Playing &&
                        previous is
                        NetplayStatus.Waiting
                    ) {
                        delay(250)
                    }
                    previous = status
                    emit(status)
                }.distinctUntilChanged(::sameLanPhase),
        )
    }

internal fun sameLanPhase(
    left: NetplayStatus?,
    right: NetplayStatus?,
): Boolean {
    // Statuses of the same class share a phase, so two Playing values always match, while Failed
    // and Paused must be equal, so a changed failure still passes through. Null matches null, and
    // null never matches a non-null status.
    if (left?.javaClass != right?.javaClass) {
        return false
    }
    if (left is
            NetplayStatus.Failed ||
        left is
        NetplayStatus.Paused
    ) {
        return left ==
            right
    }
    return true
}
