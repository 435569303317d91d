/*
 * Holds at most one pairing request waiting for a user decision. requestDecision validates the
 * request, claims the single slot, publishes it on pendingFlow and suspends until resolveRequest,
 * cancelPending or the timeout settles the deferred. The slot and flow are then cleared, and a
 * request that arrives while another waits returns false at once.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeoutOrNull

class PendingRequestGate(
    private val timeoutMillis: Long = 45_000L,
) {
    private data class Pending(
        val request: LocalPairingRequest,
        val decision: CompletableDeferred<Boolean>,
    )

    private val pendingRequest = AtomicReference<Pending?>(null)
    private val pendingState = MutableStateFlow<LocalPairingRequest?>(null)
    val pendingFlow: StateFlow<LocalPairingRequest?> = pendingState.asStateFlow()

    suspend fun requestDecision(request: LocalPairingRequest): Boolean {
        if (!LocalPairingValidator.isValidRequest(request)) {
            return false
        }
        val pending = Pending(request = request, decision = CompletableDeferred())
        // Only one request can wait for a decision at a time.
        synchronized(pendingRequest) {
            if (!pendingRequest.compareAndSet(null, pending)) {
                return false
            }
            pendingState.value = request
        }
        return try {
            // A timeout gives null, which compares unequal to true, so silence after 45000 ms by
            // default counts as rejection.
            withTimeoutOrNull(timeoutMillis) { pending.decision.await() } == true
        } finally {
            synchronized(pendingRequest) {
                // Comparing against this call's own Pending clears only its own entry, and the
                // finally also runs when the caller is cancelled.
                if (pendingRequest.compareAndSet(pending, null)) {
                    pendingState.value = null
                }
            }
        }
    }

    fun cancelPending() {
        // complete has no effect on a deferred that is already settled; the waiting
        // requestDecision clears the slot.
        pendingRequest.get()?.decision?.complete(false)
    }

    fun resolveRequest(
        requestId: String,
        accepted: Boolean,
    ): Boolean {
        val pending = pendingRequest.get() ?: return false
        // A decision for a different id returns false, so an old answer cannot settle a newer
        // request.
        if (pending.request.id != requestId) {
            return false
        }
        return pending.decision.complete(accepted)
    }
}
