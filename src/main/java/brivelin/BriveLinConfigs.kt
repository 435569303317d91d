/*
 * Holds a fixed catalogue of on-screen light-gun, paddle and mouse peripheral configs, each
 * pairing an id with the libretro core options it overrides. findGunId turns a system id and the
 * preferred peripheral family list into a device id. configsFor lists which configs a system and
 * core pair offers, and findById picks from that list by id, so a config comes back only when it
 * is both named and offered there. findConfig chains these, with an explicit device id taking
 * priority over findGunId. The remaining helpers map companion buttons to Android key codes and
 * per-device button options, and build the per-game preference key.
 */
package brivelin

import android.view.KeyEvent
import com.pelreno.libretrodroid.BriveLinConfig
import com.pelreno.libretrodroid.TouchPeripheralKind

/**
 * Per-system light-gun and touch peripheral configs, together with the
 * libretro core option overrides each of them needs.
 *
 * [findConfig] picks the right one for a given system, core and device.
 */
object BriveLinConfigs {
    // --- Zapper (NES) -------------------------------------------------------
    val zapperConfig =
        BriveLinConfig(
            id = "zapper",
            coreType = 1,
            raw = 258,
            coreOptionOverrides =
                mapOf(
                    "fceumm_zapper_mode" to "clightgun",
                    "fceumm_show_crosshair" to "enabled",
                ),
        )

    // --- GunCon (PSX) -------------------------------------------------------
    val gunconConfig =
        BriveLinConfig(
            id = "guncon",
            coreType = 0,
            raw = 260,
            coreOptionOverrides =
                mapOf(
                    "pcsx_rearmed_crosshair1" to "white",
                ),
        )

    // --- Justifier (PSX) ----------------------------------------------------
    val justifierConfig =
        BriveLinConfig(
            id = "justifier",
            coreType = 0,
            raw = 516,
            coreOptionOverrides =
                mapOf(
                    "pcsx_rearmed_crosshair1" to "white",
                ),
        )

    // --- Super Scope (SNES) -------------------------------------------------
    private val snesOptions =
        mapOf(
            "snes9x_brivelin_mode" to "Brivelin",
            "snes9x_superscope_reverse_buttons" to "disabled",
        )

    /**
     * Map plus a pair returns a new map holding snesOptions' two entries and the crosshair key.
     * snesOptions itself stays unchanged, so the SNES Justifier below can add its own crosshair
     * key the same way.
     */
    val superScopeConfig =
        BriveLinConfig(
            id = "super-scope",
            coreType = 1,
            raw = 260,
            coreOptionOverrides =
                snesOptions +
                    ("snes9x_superscope_crosshair" to "2"),
        )

    // --- SNES Justifier -----------------------------------------------------
    val snesJustifierConfig =
        BriveLinConfig(
            id = "snes-justifier",
            coreType = 1,
            raw = 516,
            coreOptionOverrides =
                snesOptions +
                    ("snes9x_justifier1_crosshair" to "2"),
        )

    // --- Genesis Plus GX options shared by the SMS / MD / SCD guns ----------
    private val genesisOptions =
        mapOf(
            "genesis_plus_gx_gun_input" to "brivelin",
            "genesis_plus_gx_gun_cursor" to "enabled",
        )

    // --- Light Phaser (SMS) -------------------------------------------------
    val lightPhaserConfig =
        BriveLinConfig(
            id = "light-phaser",
            coreType = 0,
            raw = 260,
            coreOptionOverrides = genesisOptions,
        )

    // --- Menacer (MD / SCD) -------------------------------------------------
    val menacerConfig =
        BriveLinConfig(
            id = "menacer",
            coreType = 1,
            raw = 516,
            coreOptionOverrides = genesisOptions,
        )

    // --- Justifier (MD / SCD) -----------------------------------------------
    val mdJustifierConfig =
        BriveLinConfig(
            id = "md-justifier",
            coreType = 1,
            raw = 772,
            coreOptionOverrides = genesisOptions,
        )

    // --- Atari 2600 paddle --------------------------------------------------
    val stellaPaddleConfig =
        BriveLinConfig(
            id = "stella-paddle",
            coreType = 0,
            raw = 1,
            coreOptionOverrides =
                mapOf(
                    "stella_paddle_analog_absolute" to "enabled",
                    "stella_paddle_analog_deadzone" to "0",
                ),
            peripheralKind = TouchPeripheralKind.PADDLE,
        )

    // --- Companion mouse surfaces -------------------------------------------
    val snesMouseConfig =
        BriveLinConfig(
            id = "snes-mouse",
            coreType = 0,
            raw = 2,
            peripheralKind = TouchPeripheralKind.MOUSE,
        )
    val picoMouseConfig =
        BriveLinConfig(
            id = "pico-mouse",
            coreType = 0,
            raw = 1,
            peripheralKind = TouchPeripheralKind.PICO_MOUSE,
        )

    /**
     * Differs from picoMouseConfig only by id, with the same coreType, raw and peripheralKind.
     * configsFor offers the two together for the fake08 core.
     */
    val picoTouchpadConfig =
        BriveLinConfig(
            id = "pico-touchpad",
            coreType = 0,
            raw = 1,
            peripheralKind = TouchPeripheralKind.PICO_MOUSE,
        )

    /**
     * The first eight entries are the gun configs, and the mouse, paddle and PICO surfaces follow
     * them.
     */
    val allConfigs: List<BriveLinConfig> =
        listOf(
            zapperConfig,
            gunconConfig,
            justifierConfig,
            superScopeConfig,
            snesJustifierConfig,
            lightPhaserConfig,
            menacerConfig,
            mdJustifierConfig,
            snesMouseConfig,
            stellaPaddleConfig,
            picoMouseConfig,
            picoTouchpadConfig,
        )

    /**
     * A literal rather than a value derived from allConfigs. It matches the eight gun entries that
     * lead that list, so adding or reordering entries there means keeping this number in step.
     */
    val gunConfigCount = 8

    // --- Device ID from system ID -------------------------------------------

    /**
     * Device ID for the given libretro system ID, picked from
     * [preferredPeripheralFamilies], or `null` when none applies.
     */
    fun findGunId(
        systemID: String?,
        preferredPeripheralFamilies: List<String>?,
    ): String? {
        // Matching is exact on the lowercased id. A null systemID lowercases to null and lands in
        // else, giving null.
        return when (systemID?.lowercase()) {
            // MD / SCD Menacer or Justifier
            "md", "scd" -> {
                // Branches are tried in order, so when both brivelin-menacer and
                // brivelin-justifier are listed, the Menacer id wins.
                when {
                    preferredPeripheralFamilies?.contains("brivelin-menacer") == true -> menacerConfig.id
                    preferredPeripheralFamilies?.contains("brivelin-justifier") == true -> mdJustifierConfig.id
                    else -> null
                }
            }

            // SNES Mouse or Justifier / Super Scope
            "snes" -> {
                // Super Scope beats Justifier, which beats the touch mouse. For example,
                // [touch-mouse, brivelin-justifier] yields snes-justifier.
                when {
                    preferredPeripheralFamilies?.contains("brivelin-superscope") == true -> superScopeConfig.id
                    preferredPeripheralFamilies?.contains("brivelin-justifier") == true -> snesJustifierConfig.id
                    preferredPeripheralFamilies?.contains("touch-mouse") == true -> snesMouseConfig.id
                    else -> null
                }
            }

            // PSX (GunCon / Justifier)
            "psx" -> {
                // GunCon beats Justifier when both families are listed. A null family list makes
                // every contains check compare null with true, so the result is null.
                when {
                    preferredPeripheralFamilies?.contains("brivelin-guncon") == true -> gunconConfig.id
                    preferredPeripheralFamilies?.contains("brivelin-justifier") == true -> justifierConfig.id
                    else -> null
                }
            }

            // SMS Light Phaser
            "sms" -> {
                if (preferredPeripheralFamilies?.contains("brivelin-phaser") == true) lightPhaserConfig.id else null
            }

            // Atari 2600 paddle
            "atari2600" -> {
                if (preferredPeripheralFamilies?.contains("touch-paddle") == true) stellaPaddleConfig.id else null
            }

            // PICO touch surface
            "pico" -> picoMouseConfig.id

            // NES Zapper
            "nes" -> {
                if (preferredPeripheralFamilies?.contains("brivelin-zapper") == true) zapperConfig.id else null
            }

            else -> {
                // Any other system yields no device id, whatever families are preferred.
                null
            }
        }
    }

    /**
     * On-screen devices offered for [systemId] running [coreName]; empty
     * when [hasOutsideCompanionHandheld] is set or the pair has none.
     */
    fun configsFor(
        systemId: String,
        coreName: String,
        hasOutsideCompanionHandheld: Boolean,
    ): List<BriveLinConfig> {
        // A companion handheld outside the screen suppresses every on-screen device. Because
        // findById searches only this list, findConfig and findById then also return null.
        if (hasOutsideCompanionHandheld) return emptyList()
        // The first matching branch wins. Each branch needs both a case-insensitive prefix match
        // on systemId and an exact, case-sensitive core name. For example, ("SNES", "snes9x")
        // gives three configs, while ("snes", "bsnes") falls to else and gives none.
        return when {
            systemId.startsWith("pico", ignoreCase = true) && coreName == "fake08" -> {
                listOf(picoMouseConfig, picoTouchpadConfig)
            }
            systemId.startsWith("nes", ignoreCase = true) && coreName == "fceumm" -> {
                listOf(zapperConfig)
            }
            systemId.startsWith("psx", ignoreCase = true) && coreName == "pcsx_rearmed" -> {
                listOf(gunconConfig, justifierConfig)
            }
            systemId.startsWith("snes", ignoreCase = true) && coreName == "snes9x" -> {
                listOf(superScopeConfig, snesJustifierConfig, snesMouseConfig)
            }
            systemId.startsWith("sms", ignoreCase = true) && coreName == "genesis_plus_gx" -> {
                listOf(lightPhaserConfig)
            }
            (systemId.startsWith("md", ignoreCase = true) || systemId.startsWith("scd", ignoreCase = true)) &&
                coreName == "genesis_plus_gx"
            -> {
                // Menacer first, MD Justifier second.
                listOf(menacerConfig, mdJustifierConfig)
            }
            systemId.startsWith("atari2600", ignoreCase = true) && coreName == "stella" -> {
                listOf(stellaPaddleConfig)
            }
            else -> {
                emptyList()
            }
        }
    }

    /** Android key code for a companion joypad [button]. */
    fun companionKeyCode(button: Int): Int {
        // Only these seven values map to a key code. Any other value throws IllegalStateException
        // through error, so callers must pass one of them.
        return when (button) {
            16 -> KeyEvent.KEYCODE_BUTTON_START
            32 -> KeyEvent.KEYCODE_BUTTON_SELECT
            256 -> KeyEvent.KEYCODE_DPAD_UP
            512 -> KeyEvent.KEYCODE_DPAD_DOWN
            1024 -> KeyEvent.KEYCODE_DPAD_LEFT
            2048 -> KeyEvent.KEYCODE_DPAD_RIGHT
            4096 -> KeyEvent.KEYCODE_BUTTON_Y
            else -> error("Not a companion joypad button: $button")
        }
    }

    /** Value for [buttonIndex] on [deviceId], or `null` when the device does not handle that button. */
    fun optionForButton(
        deviceId: String?,
        buttonIndex: Int,
    ): Int? {
        // Testing membership in a set of strings accepts the nullable deviceId, and a null id ends
        // in else. Zapper and paddle give 0 for 16 and 32. snes-mouse gives 1 only for 16. Menacer
        // gives 0 for 16 and for 256 through 4096 but not for 32. Every other pair gives null.
        return when {
            deviceId in setOf("zapper", "stella-paddle") -> {
                if (buttonIndex in setOf(16, 32)) {
                    0
                } else {
                    null
                }
            }
            deviceId == "snes-mouse" -> {
                if (buttonIndex == 16) 1 else null
            }
            deviceId == "menacer" -> {
                when (buttonIndex) {
                    16,
                    256,
                    512,
                    1024,
                    2048,
                    4096 ->
                        0
                    else -> null
                }
            }
            else -> {
                null
            }
        }
    }

    /** Preference key used to persist per-game on-screen peripheral choice. */
    fun preferenceKey(gameKey: String): String = "touch_shooting_v1_$gameKey"

    /**
     * Config for [systemId] running [coreName]: [deviceId] when given,
     * otherwise the one [findGunId] picks from [preferredPeripheralFamilies].
     * Returns `null` when the device is not offered for that system and core.
     */
    fun findConfig(
        systemId: String,
        coreName: String,
        preferredPeripheralFamilies: List<String>?,
        deviceId: String?,
        hasOutsideCompanionHandheld: Boolean,
        currentGameSha: String?,
    ): BriveLinConfig? {
        // A non-null deviceId is used as is, even when findGunId would choose something else. For
        // example, deviceId "justifier" on psx with brivelin-guncon preferred still gives the
        // Justifier config. An id that configsFor does not offer for this pair ends in null.
        return findById(
            systemId,
            coreName,
            deviceId ?: findGunId(systemId, preferredPeripheralFamilies),
            hasOutsideCompanionHandheld,
            currentGameSha,
        )
    }

    /**
     * Resolve the device without running [findGunId], for callers that
     * have a stored device id and just need its config.
     */
    fun findById(
        systemId: String,
        coreName: String,
        deviceId: String?,
        hasOutsideCompanionHandheld: Boolean = false,
        currentGameSha: String? = null,
    ): BriveLinConfig? {
        // Searches only the configs offered for this system and core. A stored id from another
        // system or core, or a null deviceId, therefore returns null before the sensitivity check
        // runs.
        val candidate =
            configsFor(systemId, coreName, hasOutsideCompanionHandheld)
                .firstOrNull { it.id == deviceId }
                ?: return null
        // One specific game gets a lower paddle sensitivity.
        return if (
            candidate.id == stellaPaddleConfig.id &&
            currentGameSha == "fd05c4c0-2ae1-42cf-809f-100e2d1745f3"
        ) {
            // copy builds a new config with sensitivity 0.34f and every other field taken from
            // candidate. The shared stellaPaddleConfig object keeps its own sensitivity for all
            // other games.
            candidate.copy(
                sensitivity = 0.34f,
            )
        } else {
            candidate
        }
    }
}
