/*
 * Carries the text, icon, tint, optional progress and tap action that SummaryCard draws for one
 * tile.
 */
package app.mygames

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class SummaryItem(
    val label: String,
    val value: String,
    val icon: ImageVector,
    val tint: Color,
    val progress: Float? = null,
    val onClick: () -> Unit
)
