package app.community.ui

import androidx.annotation.StringRes
import com.mellemex.uturn.app.R

/** Tabs of the ROM lists screen, in display order; each shows one [ListKind]. */
enum class RomListsTab(@StringRes val titleRes: Int, val key: ListKind) {
    Created(R.string.rom_lists_tab_created, ListKind.Created),
    Liked(R.string.rom_lists_tab_liked, ListKind.Liked),
}
