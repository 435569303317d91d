/*
 * Holds an incoming pairing request's ids, peer name and address.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

data class LocalPairingRequest(
    val id: String,
    val peerId: String,
    val peerName: String,
    val address: String
)
