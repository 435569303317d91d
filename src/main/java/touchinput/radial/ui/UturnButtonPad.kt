package touchinput.radial.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A pad button's face: its icon, the icon drawn over it and its letter, lit while [pressed]. */
@Composable
internal fun UturnButtonForeground(
    modifier: Modifier,
    pressed: Boolean,
    iconRes: Int?,
    overlayIconRes: Int?,
    label: String?,
) = UturnButtonForeground(modifier = modifier, enabled = pressed, text = label, icon = overlayIconRes, background = iconRes)
