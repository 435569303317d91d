package statelabels

import android.content.Context
import android.graphics.Bitmap
import app.model.Game
import com.mellemex.uturn.lib.saves.StatesManager
import com.mellemex.uturn.lib.saves.StatesPreviewManager
import cores.CoreType
import java.text.DateFormat
import java.util.Date

/** Texts and pictures the in-game menu shows for one save slot. */
object Labels {
    /** When the slot was saved; empty for an empty slot. */
    fun title(state: StatesManager.SlotInfo): String =
        if (state.isAvailable) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(state.lastModified)) else ""

    /** The screenshot saved with the slot, or null for an empty slot or one saved without a picture. */
    fun preview(
        context: Context,
        previewManager: StatesPreviewManager,
        state: StatesManager.SlotInfo,
        game: Game,
        coreType: CoreType,
        index: Int,
    ): Bitmap? = if (state.isAvailable) previewManager.getPreviewForSlot(game, coreType, index) else null
}
