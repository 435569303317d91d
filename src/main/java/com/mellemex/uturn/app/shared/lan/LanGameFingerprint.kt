/*
 * Compares and checks compatibility fingerprints: differingFields names each area where two
 * fingerprints disagree, and validate throws when this fingerprint's protocol, version or field
 * formats are unacceptable.
 */
package com.mellemex.uturn.app.shared.lan

/**
 * Compatibility fingerprint: content, core, settings and controller hashes plus core id,
 * ABI, protocol and app version.
 */
data class LanGameFingerprint(
    val romSha256: String,
    val coreSha256: String,
    val coreId: String,
    val abi: String,
    val optionsSha256: String,
    val controllersSha256: String,
    val protocol: Int = 8,
    val appVersionCode: Int = 6000
) {
    /**
     * Labels come in fixed order; a core mismatch gives one entry whether hash, id or both differ,
     * and an empty list means all eight fields match.
     */
    fun differingFields(other: LanGameFingerprint): List<String> =
        buildList {
            if (romSha256 != other.romSha256) add("content")
            if (coreSha256 != other.coreSha256 || coreId != other.coreId) add("core")
            if (abi != other.abi) add("abi")
            if (optionsSha256 != other.optionsSha256) add("settings_or_firmware")
            if (controllersSha256 != other.controllersSha256) add("controllers")
            if (protocol != other.protocol) add("protocol")
            if (appVersionCode != other.appVersionCode) add("app_version")
        }

    /**
     * Only protocol 8, the default, passes; every failure is an IllegalArgumentException, from
     * explicit throws or require.
     */
    fun validate() {
        if (protocol != 8) throw IllegalArgumentException("Incompatible multiplayer protocol")
        if (appVersionCode <= 0) throw IllegalArgumentException("Missing app version")
        // Each hash must be exactly 64 lowercase hex characters, so uppercase hex is rejected.
        listOf(romSha256, coreSha256, optionsSha256, controllersSha256).forEach { value ->
            if (!value.matches(Regex("[a-f0-9]{64}"))) {
                throw IllegalArgumentException("Invalid compatibility fingerprint")
            }
        }
        require(coreId.matches(Regex("[a-zA-Z0-9_.-]{1,80}")))
        require(abi.matches(Regex("[a-zA-Z0-9_-]{1,40}")))
    }
}
