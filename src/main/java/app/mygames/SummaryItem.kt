package app.mygames

import androidx.compose.ui.graphics.Color
import radial.d_2

/**
 * progress may be left null, but onClick has no default, so every item must supply one.
 */
data class SummaryItem(
    val label: String,
    val value: String,
    val icon: d_2,
    val tint: Color,
    val progress: Float? = null,
    val onClick: () -> Unit
)
