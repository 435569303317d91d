package app.gamemenu

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.geometry.Offset

/**
 * visibilityMask is -1 for every control except FACE, whose mask runs 0 to 15.
 */
data class GarranixControl(
    val key: String,
    val index: Int,
    val type: ControlType,
    val baseSizeDp: Dp,
    val position: Offset,
    val scale: Float,
    val spacing: Float,
    val visible: Boolean,
    val visibilityMask: Int,
)

/** The control's centre in the editor area, as fractions of its size (the stored position). */
val GarranixControl.center: Offset get() = position

/** The control's identity across edits: its key. */
val GarranixControl.id: String get() = key

/** Which of a FACE control's four buttons show, one bit each (its visibility mask). */
val GarranixControl.areas: Int get() = visibilityMask
