package app.mellario.target

import androidx.compose.ui.geometry.Offset

/**
 * A highlight target on the MellaRio image, in asset coordinates.
 *
 * Only stick directions carry a direction vector; for the other kinds [dir] stays unspecified.
 */
internal data class Target(
    val cx: Float,
    val cy: Float,
    val kind: TargetKind,
    val radius: Float,
    val dir: Offset = Offset.Unspecified,
)
