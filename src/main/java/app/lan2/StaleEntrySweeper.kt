/*
 * After an initial 10-second wait, removes peers not seen within 120 seconds from the shared state
 * every 10 seconds, until its coroutine is cancelled.
 */
package app.lan2

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class StaleEntrySweeper(private val rendezvous: LanRendezvous) {
    suspend fun run() {
        delay(10_000L)
        while (true) {
            val cutoff = SystemClock.elapsedRealtime()
            rendezvous.stateFlow.update {
                it.copy(peers = it.peers.filter { peer -> cutoff - peer.lastSeenElapsedMs <= 120_000L })
            }
            delay(10_000L)
        }
    }
}
