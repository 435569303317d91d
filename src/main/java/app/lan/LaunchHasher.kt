/*
 * Derives the values that describe a launch: the ABI to run, a content hash that binds the arcade
 * set name for known cores, a hash of canonical options, the system file names a core may look
 * for, and a launch hash over options, firmware and profile fields. Each hash comes from
 * GameFingerprint.hashEntries over a key-value map.
 */
package app.lan

import com.mellemex.uturn.app.shared.library.CoreFileResolver

internal object LaunchHasher {
    /**
     * Returns the first ABI whose membership in the arm64-v8a/x86_64/riscv64 set equals known. For
     * [armeabi-v7a, arm64-v8a], true gives arm64-v8a and false gives armeabi-v7a, and no match
     * throws IllegalArgumentException.
     */
    fun selectAbi(
        supportedAbis: List<String>,
        known: Boolean,
    ): String {
        val abi =
            supportedAbis.firstOrNull {
                (it == "arm64-v8a" || it == "x86_64" || it == "riscv64") == known
            }
        require(abi != null) { "The running app ABI is unavailable" }
        return abi
    }

    fun arcadeContentHash(
        profile: LanLibretroProfile,
        launchName: String,
        contentSha256: String,
    ): String {
        // Other cores keep the raw content hash. Known cores need a plain archive name, which is
        // hashed with the content, so the same file under a different set name hashes differently.
        if (!CoreFileResolver.isKnownCore(profile.systemId)) return contentSha256
        require(CoreFileResolver.isPlainArchiveName(launchName)) { "Missing arcade ROM-set name" }
        return GameFingerprint.hashEntries(
            mapOf(
                "arcade:driver" to launchName,
                "arcade:content" to contentSha256,
            ),
        )
    }

    fun optionsHash(profile: LanLibretroProfile): String =
        GameFingerprint.hashEntries(
            profile.canonicalOptions.mapKeys { (key) -> key }.mapValues { (_, value) -> value },
        )

    /**
     * Each arcade zip is listed both bare and under the core's folder, for example neogeo.zip and
     * fbneo/neogeo.zip. Distinct drops repeats and keeps first-seen order, with the required files
     * first.
     */
    fun coreAliases(profile: LanLibretroProfile): List<String> {
        val required = profile.requiredSystemFiles
        val arcade =
            when (profile.systemId) {
                "fbneo" -> fbneoRomZips.flatMap { listOf(it, "fbneo/$it") }
                "mame2003plus" -> mame2003RomZips.flatMap { listOf(it, "mame2003-plus/$it") }
                else -> emptyList<String>()
            }
        val snes =
            if (profile.systemId == "snes") {
                listOf("BS-X.bin", "STBIOS.bin")
            } else {
                emptyList()
            }
        return (required + arcade + snes).distinct().toList()
    }

    fun launchHash(
        profile: LanLibretroProfile,
        options: Map<String, String>,
        firmware: Map<String, String>,
    ): String =
        GameFingerprint.hashEntries(
            options.mapKeys { (key) -> "option:$key" } +
                firmware.mapKeys { (key) -> "firmware:$key" } +
                mapOf(
                    "profile:system" to profile.systemId,
                    "profile:core" to profile.coreName,
                    "profile:checksum" to profile.checksumMode.name,
                    "profile:init" to profile.initializationFrames.toString(),
                    "profile:qualification" to profile.requiresDriverQualification.toString(),
                    "profile:version" to "1",
                ),
        )

    private val fbneoRomZips =
        listOf(
            "neogeo",
            "neocdz",
            "decocass",
            "isgsm",
            "midssio",
            "nmk004",
            "pgm",
            "skns",
            "ym2608",
            "cchip",
            "bubsys",
            "namcoc69",
            "namcoc70",
            "namcoc75",
            "coleco",
            "fdsbios",
            "msx",
            "ngp",
            "spectrum",
            "spec128",
            "spec1282a",
            "channelf",
        ).map { "$it.zip" }

    private val mame2003RomZips =
        listOf(
            "neogeo",
            "cvs",
            "decocass",
            "playch10",
            "pgm",
            "skns",
            "stvbios",
            "konamigx",
            "nss",
            "megatech",
            "megaplay",
            "cpzn1",
            "cpzn2",
            "tps",
            "taitofx1",
            "acpsx",
            "cchip",
        ).map { "$it.zip" }
}
