package app.systems

import androidx.annotation.StringRes
import com.mellemex.uturn.app.R

/** What the settings screens show for a system: its display name. */
data class ManifestAsset(val system: GameSystem, @StringRes val nameRes: Int) {

    companion object {
        fun forSystem(system: GameSystem): ManifestAsset = ManifestAsset(
            system,
            when (system) {
                GameSystem.NES -> R.string.system_name_nes
                GameSystem.SNES -> R.string.system_name_snes
                GameSystem.GENESIS -> R.string.system_name_genesis
                GameSystem.SEGACD -> R.string.system_name_segacd
                GameSystem.SMS -> R.string.system_name_sms
                GameSystem.GG -> R.string.system_name_gg
                GameSystem.GB -> R.string.system_name_gb
                GameSystem.GBC -> R.string.system_name_gbc
                GameSystem.GBA -> R.string.system_name_gba
                GameSystem.N64 -> R.string.system_name_n64
                GameSystem.PSX -> R.string.system_name_psx
                GameSystem.PSP -> R.string.system_name_psp
                GameSystem.PS2 -> R.string.system_name_ps2
                GameSystem.NDS -> R.string.system_name_nds
                GameSystem.SATURN -> R.string.system_name_saturn
                GameSystem.SDCAST -> R.string.system_name_sdcast
                GameSystem.ATARI2600 -> R.string.system_name_atari2600
                GameSystem.ATARI7800 -> R.string.system_name_atari7800
                GameSystem.LYNX -> R.string.system_name_lynx
                GameSystem.PCE -> R.string.system_name_pce
                GameSystem.NGP -> R.string.system_name_ngp
                GameSystem.WS -> R.string.system_name_ws
                GameSystem.WSC -> R.string.system_name_wsc
                GameSystem.FBNEO -> R.string.system_name_fbneo
                GameSystem.MAME2003PLUS -> R.string.system_name_mame2003plus
                GameSystem.DOS -> R.string.system_name_dos
                GameSystem.PICO -> R.string.system_name_pico
                GameSystem.J2ME -> R.string.system_name_j2me
            },
        )
    }
}
