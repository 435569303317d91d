package app.systems

import app.core.CoreResponse
import app.coreoptions.EmulatorOptions
import app.coreoptions.SettingsRegistry
import app.touch.toSystemKey
import app.touch.touchSystemKey
import com.mellemex.touchinput.radial.settings.TouchControllerID
import controllers.ControllerEntry
import cores.CoreType
import settings.touch.findCompatibleSpecs

/**
 * The systems games belong to. [id] is the game's systemId (also the ROM mirror folder),
 * [platformId] the catalogue's platform code, [cores] the cores that can run it, the default first,
 * and [regionalBios] the BIOS file each region label of a game's title needs.
 */
enum class GameSystem(
    val id: String,
    val platformId: String,
    val cores: List<CoreType> = emptyList(),
    val regionalBios: Map<String, String> = emptyMap(),
) {
    NES("nes", "NES", listOf(CoreType.FCEUMM)),
    SNES("snes", "SNES", listOf(CoreType.SNES9X)),
    GENESIS("md", "MD", listOf(CoreType.GENESIS_PLUS_GX)),
    SEGACD(
        "scd", "SCD", listOf(CoreType.GENESIS_PLUS_GX),
        mapOf("USA" to "bios_CD_U.bin", "Europe" to "bios_CD_E.bin", "Japan" to "bios_CD_J.bin"),
    ),
    SMS("sms", "SMS", listOf(CoreType.GENESIS_PLUS_GX)),
    GG("gg", "GG", listOf(CoreType.GENESIS_PLUS_GX)),
    GB("gb", "GB", listOf(CoreType.GAMBATTE)),
    GBC("gbc", "GBC", listOf(CoreType.GAMBATTE)),
    GBA("gba", "GBA", listOf(CoreType.MGBA)),
    N64("n64", "N64", listOf(CoreType.MUPEN64PLUS_NEXT)),
    PSX("psx", "PSX", listOf(CoreType.PCSX_REARMED, CoreType.MEDNAFEN_PSX)),
    PSP("psp", "PSP", listOf(CoreType.GARRANIX)),
    PS2("ps2", "PS2", listOf(CoreType.PCSX2)),
    NDS("nds", "NDS", listOf(CoreType.MELONDS, CoreType.DRASTIC_EMBEDDED)),
    SATURN("saturn", "SSAT"),
    SDCAST("sdcast", "SDCAST", listOf(CoreType.DREAMCAST)),
    ATARI2600("atari2600", "ATARI2600", listOf(CoreType.STELLA)),
    ATARI7800("atari7800", "ATARI7800", listOf(CoreType.PROSYSTEM)),
    LYNX("lynx", "LYNX", listOf(CoreType.HANDY)),
    PCE("pce", "PCE", listOf(CoreType.MEDNAFEN_PCE_FAST)),
    NGP("ngp", "NGP", listOf(CoreType.MEDNAFEN_NGP)),
    WS("ws", "WS", listOf(CoreType.MEDNAFEN_WSWAN)),
    WSC("wsc", "WSC", listOf(CoreType.MEDNAFEN_WSWAN)),
    FBNEO("fbneo", "FBNEO", listOf(CoreType.FBNEO)),
    MAME2003PLUS("mame2003plus", "MAME2003PLUS", listOf(CoreType.MAME2003PLUS)),
    DOS("dos", "DOS"),
    PICO("pico", "PICO", listOf(CoreType.FAKE08)),
    J2ME("j2me", "J2ME"),
    ;

    /** The core configurations offered for this system, the default first. */
    fun responses(): List<CoreResponse> = cores.map {
        // The PCSX core offers the options of the settings registry (its in-game settings pages).
        CoreResponse(it, labelMap = regionalBios, options = if (SettingsRegistry.isPcsxRearmed(it)) SettingsRegistry.variables
            else if (this == N64) EmulatorOptions.toMenuItems() else emptyList(), controllerConfigs = controllerConfigs)
    }

    /**
     * The controller layouts its games play with on port 0: the group of the system's touch controller (PSX and DualShock,
     * Genesis 3 and 6, arcade 4 and 6) or that controller alone, each under its label; none when it has no touch controller.
     */
    private val controllerConfigs: Map<Int, List<ControllerEntry>>
        get() = TouchControllerID.entries.firstOrNull { it.toSystemKey() == touchSystemKey(id) }
            ?.let { findCompatibleSpecs(it).map { spec -> ControllerEntry(spec.controllerId, spec.labelOverrideResId ?: spec.labelResId) } }
            ?.takeIf { it.isNotEmpty() }?.let { mapOf(0 to it) }.orEmpty()

    /** The same configurations, as the core selection screen lists them. */
    val coreConfigs: List<CoreResponse> get() = responses()

    /** The system's display name. */
    val nameRes: Int get() = ManifestAsset.forSystem(this).nameRes

    /** Whether the libretro in-game menu offers its cheats page (the cheat storage's codes for the game, applied by the core). */
    val supportsCheats: Boolean get() = true

    /** The system itself, under the name the ZIP source checks read it by. */
    val system: GameSystem get() = this

    /** The system as a content's system (the libretro session's name for it). */
    val gameSystem: GameSystem get() = this

    /** The console has a touch screen of its own: the game view's touches go to the core, not to a light gun. */
    val supportsTouch: Boolean get() = this == NDS

    /** The file extensions of this system's games, without the dot. */
    val extensions: List<String> get() = ROM_EXTENSIONS[this].orEmpty()

    /** Container extensions this system's cores open as they are (the arcade cores load ZIP sets). */
    val extraExtensions: List<String> get() = if (this == FBNEO || this == MAME2003PLUS) listOf("zip", "7z") else emptyList()

    companion object {
        private val ROM_EXTENSIONS: Map<GameSystem, List<String>> by lazy {
            mapOf(
                NES to listOf("nes", "fds", "unf", "unif"),
                SNES to listOf("smc", "sfc", "swc", "fig", "bs"),
                GENESIS to listOf("md", "gen", "smd", "68k"),
                SEGACD to listOf("cue", "chd", "iso"),
                SMS to listOf("sms"),
                GG to listOf("gg"),
                GB to listOf("gb"),
                GBC to listOf("gbc"),
                GBA to listOf("gba"),
                N64 to listOf("n64", "z64", "v64"),
                PSX to listOf("cue", "chd", "pbp", "m3u"),
                PSP to listOf("iso", "cso", "pbp"),
                PS2 to listOf("iso", "chd", "cso"),
                NDS to listOf("nds"),
                SATURN to listOf("cue", "chd"),
                SDCAST to listOf("gdi", "chd", "cdi"),
                ATARI2600 to listOf("a26"),
                ATARI7800 to listOf("a78"),
                LYNX to listOf("lnx"),
                PCE to listOf("pce"),
                NGP to listOf("ngp", "ngc"),
                WS to listOf("ws"),
                WSC to listOf("wsc"),
                FBNEO to listOf("zip"),
                MAME2003PLUS to listOf("zip"),
                DOS to listOf("exe", "com", "bat"),
                PICO to listOf("p8", "png"),
                J2ME to listOf("jar"),
            )
        }

        /** The system of a game's systemId (any case); throws for an unknown one. */
        fun fromId(id: String): GameSystem =
            requireNotNull(from(id)) { "Unknown system $id" }

        fun from(id: String?): GameSystem? = entries.firstOrNull { it.id.equals(id, ignoreCase = true) }

        fun fromName(name: String): GameSystem? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }

        fun fromPlatformId(platformId: String?): GameSystem? =
            entries.firstOrNull { it.platformId.equals(platformId, ignoreCase = true) }

        /** The systemId a game's folder and platform checks use. */
        fun platformOf(systemId: String): String = from(systemId)?.id ?: systemId.lowercase()

        /** The suffix of a system's "ics_" icon drawable. */
        fun iconKey(systemName: String): String = (from(systemName)?.id ?: systemName).lowercase()

        fun all(): List<GameSystem> = entries
    }
}
