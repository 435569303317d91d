/*
 * Copies each emitted pairing request into the manager's state as pendingPairingRequest, and an
 * emitted null clears it.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LocalPairingRequestCollector(
    private val manager: LocalNetworkPeerManager
) : FlowCollector<LocalPairingRequest?> {
    override suspend fun emit(value: LocalPairingRequest?) {
        // update retries its copy if the state changes concurrently, and it leaves every other
        // state field as it was.
        manager._state.update { it.copy(pendingPairingRequest = value) }
    }
}
