/*
 * Defines a fixed catalog of libretro profiles, one per system and core pair, and looks profiles
 * up by that pair. A private helper builds each profile with the same controller device on both
 * ports, and copy adds the fields the helper does not expose. Lookups search only the home-console
 * list after normalizing case and whitespace, while the arcade list is exposed as its own public
 * property.
 */
package app.lan

object LanLibretroCatalog {
    /**
     * Shared by the sms, md and scd profiles. It must stay declared above PROFILES, because object
     * properties initialize in textual order and PROFILES reads it.
     */
    private val GENESIS_DEFAULT_OPTIONS = mapOf(
        "genesis_plus_gx_bios" to "disabled",
        "genesis_plus_gx_region_detect" to "auto",
        "genesis_plus_gx_add_on" to "none",
        "genesis_plus_gx_lock_on" to "disabled",
    )

    /**
     * The device defaults to the plain joypad constant and is repeated for both ports, which meets
     * the profile's rule of exactly two positive ids.
     */
    private fun createProfile(
        systemId: String,
        coreName: String,
        device: Int = RETRO_DEVICE_JOYPAD,
        options: Map<String, String> = emptyMap(),
        requiredSystemFiles: List<String> = emptyList(),
    ): LanLibretroProfile {
        return LanLibretroProfile(
            systemId = systemId,
            coreName = coreName,
            controllerDeviceIds = listOf(device, device),
            canonicalOptions = options,
            requiredSystemFiles = requiredSystemFiles,
        )
    }

    private val PROFILES = listOf(
        createProfile(
            systemId = "atari2600",
            coreName = "stella",
            options = mapOf("stella_console" to "auto"),
        ).copy(
            initializationFrames = 1,
            requiresDriverQualification = true
        ),
        createProfile(
            systemId = "nes",
            coreName = "fceumm",
            options = mapOf(
                "fceumm_region" to "Auto",
                "fceumm_game_genie" to "disabled",
                "fceumm_turbo_enable" to "None",
                "fceumm_overclocking" to "disabled",
            ),
        ),
        createProfile(
            systemId = "snes",
            coreName = "snes9x",
            options = mapOf(
                "snes9x_randomize_memory" to "disabled",
                "snes9x_overclock_cycles" to "disabled",
                "snes9x_reduce_sprite_flicker" to "disabled",
            ),
        ),
        createProfile("sms", "genesis_plus_gx", RETRO_DEVICE_JOYPAD_2DRV, GENESIS_DEFAULT_OPTIONS),
        createProfile("md", "genesis_plus_gx", RETRO_DEVICE_JOYPAD_SUBCLASS_1, GENESIS_DEFAULT_OPTIONS),
        createProfile(
            "scd", "genesis_plus_gx", RETRO_DEVICE_JOYPAD_SUBCLASS_1,
            GENESIS_DEFAULT_OPTIONS + ("genesis_plus_gx_add_on" to "sega/mega cd"),
            listOf("bios_CD_E.bin", "bios_CD_U.bin", "bios_CD_J.bin")
        ),
        createProfile(
            systemId = "pce",
            coreName = "mednafen_pce_fast",
            options = mapOf(
                "pce_fast_default_joypad_type_p1" to "2 Buttons",
                "pce_fast_default_joypad_type_p2" to "2 Buttons",
                "pce_fast_turbo_toggling" to "disabled",
                "pce_fast_frameskip" to "disabled",
                "pce_fast_ocmultiplier" to "1",
            ),
        ),
        createProfile(
            systemId = "psx",
            coreName = "pcsx_rearmed",
            device = RETRO_DEVICE_JOYPAD_DUALSHOCK,
            options = mapOf(
                "pcsx_rearmed_bios" to "auto",
                "pcsx_rearmed_multitap" to "disabled",
                "pcsx_rearmed_memcard1" to "libretro",
                "pcsx_rearmed_memcard2" to "none",
                "pcsx_rearmed_drc_thread" to "disabled",
                "pcsx_rearmed_spu_thread" to "disabled",
                "pcsx_rearmed_gpu_thread_rendering" to "disabled",
                "pcsx_rearmed_frameskip" to "0",
                "pcsx_rearmed_frameskip_type" to "disabled",
                "pcsx_rearmed_cd_turbo" to "disabled",
                "pcsx_rearmed_region" to "auto",
            ),
            requiredSystemFiles = listOf("scph101.bin"),
        ),
    )
    /**
     * findProfile and PROFILE_IDS read only PROFILES, so these entries are not found through them.
     */
    val ARCADE_PROFILES = listOf(
        createProfile(
            systemId = "fbneo",
            coreName = "fbneo",
            options = mapOf(
                "fbneo-hiscores" to "disabled",
                "fbneo-memcard-mode" to "disabled",
                "fbneo-diagnostic-input" to "None",
                "fbneo-cpu-speed-adjust" to "100%",
                "fbneo-frameskip" to "0",
                "fbneo-fixed-frameskip" to "0",
                "fbneo-frameskip-type" to "disabled",
                "fbneo-allow-patched-romsets" to "disabled",
            ),
        ),
        createProfile(
            systemId = "mame2003plus",
            coreName = "mame2003_plus",
            options = mapOf(
                "mame2003-plus_input_interface" to "mellario",
                "mame2003-plus_mame_remapping" to "disabled",
                "mame2003-plus_cheat_input_ports" to "disabled",
                "mame2003-plus_display_setup" to "disabled",
                "mame2003-plus_frameskip" to "0",
                "mame2003-plus_dialsharexy" to "disabled",
            ),
        ).copy(
            checksumMode = SaveStateKind.SERIALIZED_STATE,
            initializationFrames = 1,
            requiresDriverQualification = true,
        ),
    )

    /**
     * Returns null when either argument is null or no profile matches; otherwise it returns the
     * first profile in PROFILES whose ids match.
     */
    fun findProfile(systemId: String?, coreName: String?): LanLibretroProfile? {
        if (systemId == null || coreName == null) {
            return null
        }

        // Stored ids are lowercase, so input such as " NES " with "FCEUmm" still finds the nes
        // profile.
        val normalizedSystemId = systemId.trim().lowercase()
        val normalizedCoreName = coreName.trim().lowercase()

        return PROFILES.find { profile ->
            profile.systemId == normalizedSystemId && profile.coreName == normalizedCoreName
        }
    }

    fun isCoreSupported(
        systemId: String,
        coreName: String,
        profilesImplemented: Boolean,
    ): Boolean {
        // With profilesImplemented false this is false for every pair; otherwise it follows
        // findProfile, ignoring case.
        return profilesImplemented && findProfile(systemId, coreName) != null
    }

    /**
     * Declared after PROFILES so that it reads an initialized list; it holds the eight
     * home-console system ids.
     */
    val PROFILE_IDS = PROFILES.map { it.systemId }.toSet()
    /**
     * Const vals are inlined at compile time, so the initializers above can use them even though
     * they are declared later.
     */
    private const val RETRO_DEVICE_JOYPAD = 1
    private const val RETRO_DEVICE_JOYPAD_2DRV = 769
    private const val RETRO_DEVICE_JOYPAD_SUBCLASS_1 = 513
    private const val RETRO_DEVICE_JOYPAD_DUALSHOCK = 517
}
