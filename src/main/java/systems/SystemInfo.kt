package systems

import app.systems.GameSystem
import app.systems.ManifestAsset
import com.mellemex.uturn.app.R

/**
 * What the storage screen shows for a system: its name, its icon and the colour of its share of the
 * storage chart.
 */
data class SystemInfo(
    val system: GameSystem,
    val titleRes: Int,
    val iconRes: Int?,
    val colorRes: Int?,
) {
    companion object {
        private val SLICE_COLORS = intArrayOf(
            R.color.color01, R.color.color02, R.color.color03, R.color.color04, R.color.color05,
            R.color.color06, R.color.color07, R.color.color08, R.color.color09, R.color.color10,
        )

        fun of(system: GameSystem): SystemInfo = SystemInfo(
            system = system,
            titleRes = ManifestAsset.forSystem(system).nameRes,
            iconRes = when (system) {
                GameSystem.NES -> R.drawable.ic_nes
                GameSystem.SNES -> R.drawable.ic_snes
                GameSystem.PSX -> R.drawable.ic_psx
                GameSystem.GENESIS -> R.drawable.genesis_icon
                else -> R.drawable.ic_platform
            },
            colorRes = SLICE_COLORS[system.ordinal % SLICE_COLORS.size],
        )
    }
}
