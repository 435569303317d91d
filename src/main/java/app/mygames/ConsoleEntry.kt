/*
 * Holds one console's listing data: id, title, game count, an optional preview game, icon resource
 * and color.
 */
package app.mygames

import app.model.Game
import androidx.compose.ui.graphics.Color

data class ConsoleEntry(
    val systemId: String,
    val title: String,
    val count: Int,
    val previewGame: Game?,
    val metaIconRes: Int?,
    val metaColor: Color?
)
