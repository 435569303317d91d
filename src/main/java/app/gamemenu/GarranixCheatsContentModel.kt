/*
 * Immutable state for the cheats screen: an optional snapshot, three busy flags, the cheat being
 * changed, an error code, a notice, a filter and a set of favorites.
 */
package app.gamemenu

import com.mellemex.uturn.app.mobile.feature.gamemenu.CheatNotice

data class GarranixCheatsContentModel(
    val snapshot: GarranixCheatSnapshotContent?,
    val loading: Boolean,
    val downloading: Boolean,
    val importing: Boolean,
    val mutatingCheat: String?,
    val errorCode: String?,
    val notice: CheatNotice?,
    val filter: CheatFilter2,
    val favoriteCheats: Set<String>
)
