package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

// Returns the dotted IPv4 form if the value is an address in a private range, else null.
internal fun normalizePrivateIpv4(value: String?): String? {
    // Any non-numeric part, as in "10.0.0.x", returns null.
    val parts = value?.trim()?.split(".")?.map { it.toIntOrNull() ?: return null }
        ?: return null
    if (parts.size != 4 || parts.any { it !in 0..255 }) return null
    val isPrivate = parts[0] == 10 ||
        parts[0] == 172 && parts[1] in 16..31 ||
        parts[0] == 192 && parts[1] == 168
    return parts.joinToString(".").takeIf { isPrivate }
}

// When both sides picked the same mode, the side with the greater instance id switches.
internal fun resolveMode(
    localMode: MultiplayerMode,
    peerMode: MultiplayerMode,
    localInstanceId: String,
    peerInstanceId: String
): MultiplayerMode = if (localMode == peerMode && localInstanceId > peerInstanceId) {
    peerMode.opposite()
} else {
    localMode
}

/**
 * The fallback is used only when primary is not a private IPv4 address.
 */
internal fun firstPrivateAddress(primary: String?, fallback: String?): String? =
    normalizePrivateIpv4(primary) ?: normalizePrivateIpv4(fallback)
