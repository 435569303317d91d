/*
 * Holds a snapped center point and optional x and y guide positions.
 */
package app.gamemenu

import androidx.compose.ui.geometry.Offset

internal data class GarranixSnapResult(val center: Offset, val guideX: Float? = null, val guideY: Float? = null)
