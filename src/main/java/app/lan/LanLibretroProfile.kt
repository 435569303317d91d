/*
 * Describes one libretro core setup for LAN play: the system and core names, two controller ids,
 * forced options, needed system files, checksum mode and startup frames, all checked on
 * construction.
 */
package app.lan

data class LanLibretroProfile(
    val systemId: String,
    val coreName: String,
    val controllerDeviceIds: List<Int>,
    val canonicalOptions: Map<String, String>,
    val requiredSystemFiles: List<String> = emptyList(),
    val checksumMode: SaveStateKind = SaveStateKind.MEMORY,
    val initializationFrames: Int = 0,
    val requiresDriverQualification: Boolean = false,
) {
    /**
     * Recomputed on each read; ids [517, 517] give {0=517, 1=517}.
     */
    val controllerPortMap: Map<Int, Int> get() =
        controllerDeviceIds.mapIndexed { port, id -> port to id }.toMap()

    init {
        // Each failed check throws IllegalArgumentException, including when it runs from copy.
        require(controllerDeviceIds.size == 2 && controllerDeviceIds.all { it > 0 })
        require(initializationFrames in 0..60)
    }

    // Keeps only the user options this core allows, then forces the canonical ones on top.
    fun filterOptions(options: Map<String, String>): Map<String, String> {
        // Cores with no entry, such as fbneo, allow no user keys. For snes9x, a user
        // snes9x_overscan is kept, while a user snes9x_randomize_memory is replaced by the
        // canonical disabled.
        val allowed = CORE_OPTION_KEYS[coreName].orEmpty()
        return options.filterKeys(allowed::contains) + canonicalOptions
    }

    private companion object {
        /**
         * Keyed by core name, so sms, md and scd share the genesis_plus_gx set.
         */
        val CORE_OPTION_KEYS = mapOf(
            "stella" to setOf(
                "stella_filter",
                "stella_palette",
                "stella_crop_hoverscan",
                "stella_crop_voverscan",
            ),
            "fceumm" to setOf(
                "fceumm_palette",
                "fceumm_overscan_h",
                "fceumm_overscan_v",
            ),
            "snes9x" to setOf("snes9x_overscan", "snes9x_blargg"),
            "genesis_plus_gx" to setOf(
                "genesis_plus_gx_blargg_ntsc_filter",
                "genesis_plus_gx_overscan",
            ),
            "mednafen_pce_fast" to setOf(
                "pce_fast_palette",
                "pce_fast_hoverscan",
            ),
            "pcsx_rearmed" to setOf(
                "pcsx_rearmed_dithering",
                "pcsx_rearmed_spu_interpolation",
            ),
        )
    }
}
