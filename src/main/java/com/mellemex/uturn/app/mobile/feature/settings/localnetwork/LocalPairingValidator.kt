/*
 * Checks pairing data: a request needs canonical UUID ids, a non-blank printable peer name of at
 * most 80 characters and a private IPv4 address, while approval needs the peer id and normalized
 * address to match stored values.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.util.UUID

internal object LocalPairingValidator {
    fun isSavedPairingValid(
        savedPeerId: String,
        savedSessionId: String,
        savedAddress: String,
        peerId: String?,
        sessionId: String?,
        address: String?
    ): Boolean = sessionId != null &&
        sessionId == savedSessionId &&
        isApprovedPairing(savedPeerId, savedAddress, peerId, address)

    /**
     * Only the incoming address is normalized, so approvedAddress must already be in trimmed
     * dotted form to ever match.
     */
    fun isApprovedPairing(
        approvedPeerId: String,
        approvedAddress: String,
        peerId: String?,
        address: String?
    ): Boolean = peerId == approvedPeerId &&
        normalizePrivateIpv4(address) == approvedAddress

    fun isValidRequest(request: LocalPairingRequest): Boolean =
        isValidUuid(request.id) &&
            isValidUuid(request.peerId) &&
            request.peerName.isNotBlank() &&
            request.peerName.length <= 80 &&
            request.peerName.none { it.isISOControl() } &&
            normalizePrivateIpv4(request.address) != null

    /**
     * The round trip rejects inputs UUID.fromString would still parse but prints differently,
     * while uppercase input passes because it is lowercased first.
     */
    fun isValidUuid(value: String): Boolean = runCatching {
        UUID.fromString(value).toString() == value.lowercase()
    }.getOrElse { false }
}
