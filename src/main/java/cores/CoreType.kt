package cores

import android.content.SharedPreferences
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.core.CoreUpdater

/**
 * The emulator cores the app installs and runs: the libretro cores (downloaded as
 * lib<name>_libretro_android.so into the cores directory) and the standalone runtimes (PS2, DS,
 * Dreamcast, PSP, fake-08) that bring their own installer.
 */
enum class CoreType(val coreName: String) {
    STELLA("stella"),
    FCEUMM("fceumm"),
    SNES9X("snes9x"),
    GENESIS_PLUS_GX("genesis_plus_gx"),
    GAMBATTE("gambatte"),
    MGBA("mgba"),
    PCSX_REARMED("pcsx_rearmed"),
    MEDNAFEN_PSX("mednafen_psx"),
    MEDNAFEN_PCE_FAST("mednafen_pce_fast"),
    MEDNAFEN_NGP("mednafen_ngp"),
    MEDNAFEN_WSWAN("mednafen_wswan"),
    PROSYSTEM("prosystem"),
    HANDY("handy"),
    FBNEO("fbneo"),
    MAME2003PLUS("mame2003_plus"),
    MUPEN64PLUS_NEXT("mupen64plus_next"),
    MELONDS("melonds"),
    FAKE08("fake08"),
    PCSX2("pcsx2"),
    DRASTIC_EMBEDDED("drastic"),
    DREAMCAST("dreamcast"),
    GARRANIX("garranix"),
    ;

    /** The id stored with selections and maintenance tags. */
    val id: String get() = coreName

    val key: String get() = coreName

    /** The name the core selection lists it under. */
    val displayName: String get() = coreName

    /** The per-core folder of the core artifacts and of the active-version record. */
    val folderName: String get() = coreName

    val fileName: String get() = "lib${coreName}_libretro_android.so"

    /**
     * Installs what a core needs besides its own library (runtime, BIOS, assets).
     * [isInstalled] answers whether [install] still has work to do.
     */
    interface BiosInstaller {
        suspend fun install(api: CoreUpdater.CoreManagerApi, storage: StorageManager2, preferences: SharedPreferences)

        suspend fun isInstalled(storage: StorageManager2, preferences: SharedPreferences): Boolean
    }
}
