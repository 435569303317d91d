/*
 * Decides which firmware source to use from a parsed save-state identity, the presence of states,
 * the current core options and the digests of the installed images. The checks run in a fixed
 * order and the first match wins. LegacyAuto means the existing setup is left alone.
 */
package app.bios

object BiosSelector {
    /**
     * Digests are lowercase hex from SaveStateParser.toHex and are compared by plain string
     * equality.
     */
    data class Firmware(
        val name: String,
        val sha256: String,
        val md5: String,
    )

    sealed interface Selection {
        data class File(val firmware: Firmware) : Selection

        data object Hle : Selection

        data object LegacyAuto : Selection
    }

    fun select(
        region: Region?,
        identity: SaveStateParser.Identity?,
        hasAnyState: Boolean,
        options: Map<String, String>,
        installed: List<Firmware>,
    ): Selection {
        if (identity?.hle == true) {
            return Selection.Hle
        }
        // A state's embedded hash selects an installed image with the same SHA-256.
        val fixedId = identity?.let { expected ->
            installed.firstOrNull { it.sha256 == expected.romSha256 }
        }
        if (fixedId != null) {
            return Selection.File(fixedId)
        }
        // A parsed non-HLE state whose firmware is not installed falls back here without reaching
        // the region lookup.
        if (identity != null) {
            return Selection.LegacyAuto
        }
        if (hasAnyState || options["pcsx_rearmed_bios"] == "HLE") {
            return Selection.LegacyAuto
        }
        val selectedRegion = options["pcsx_rearmed_region"]
        // A missing region option is treated the same as auto.
        if (selectedRegion != null && selectedRegion != "auto") {
            return Selection.LegacyAuto
        }
        // Only JAPAN and EUROPE have a fixed MD5 to look for; any other region, including null,
        // gives LegacyAuto.
        val regionId =
            when (region) {
                Region.JAPAN -> "8dd7d5296a650fac7319bce665a6a53c"
                Region.EUROPE -> "32736f17079d0b2b7024407c39bd3050"
                else -> return Selection.LegacyAuto
            }
        // If no installed image has that MD5, the result is LegacyAuto.
        return installed.firstOrNull { it.md5 == regionId }
            ?.let(Selection::File)
            ?: Selection.LegacyAuto
    }
}
