/*
 * Serializable per-device skin license; signingPayload builds a fixed-order text from every field
 * except mac.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins

import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * formatVersion and keyVersion default to 1, so serialized data lacking them decodes as 1.
 */
@Serializable
data class SelleTraDeviceLicense(
    val formatVersion: Int = 1,
    val keyVersion: Int = 1,
    val skinId: String,
    val controllerId: String,
    val version: String,
    val packageSha256: String,
    val deviceBinding: String,
    val issuedAtEpochMillis: Long,
    val mac: String
) {
    // Canonical newline-separated form of the license fields, without the mac itself.
    val signingPayload: String get() = buildString {
        append("uturn-touch-skin-license\n")
        append(formatVersion).append('\n')
        append(keyVersion).append('\n')
        append(skinId).append('\n')
        append(controllerId).append('\n')
        append(version).append('\n')
        // Locale.ROOT lowercasing makes upper- or lower-case inputs give identical payloads
        // whatever the device locale.
        append(packageSha256.lowercase(Locale.ROOT)).append('\n')
        append(deviceBinding.lowercase(Locale.ROOT)).append('\n')
        append(issuedAtEpochMillis).append('\n')
    }
}
