package app.game

import androidx.compose.ui.unit.Dp
import brivelin.BriveLinLayout
import brivelin.GunRect

/** The light-gun layout in the names BriveLinControls reads: aim area, first and second pad, button size. */
internal val BriveLinLayout.aimRect: GunRect get() = viewport
internal val BriveLinLayout.primaryRect: GunRect get() = left
internal val BriveLinLayout.secondaryRect: GunRect? get() = right
internal val BriveLinLayout.buttonSize: Float get() = buttonWidth

/** The layout for a [maxWidth] x [maxHeight] dp area; [twoPads] puts a pad on each side of the aim area. */
internal fun BriveLinLayout.Companion.create(maxWidth: Dp, maxHeight: Dp, compact: Boolean, twoPads: Boolean): BriveLinLayout =
    create(maxWidth.value, maxHeight.value, twoPads, compact)
