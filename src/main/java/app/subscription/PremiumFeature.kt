/*
 * Bundles resource ids and a tint describing one premium feature entry.
 */
package app.subscription

import androidx.compose.ui.graphics.Color

data class PremiumFeature(
    val iconRes: Int,
    val tint: Color,
    val titleRes: Int,
    val descriptionRes: Int,
    val consoleNameRes: List<Int> = emptyList()
)
