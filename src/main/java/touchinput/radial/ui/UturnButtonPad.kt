package touchinput.radial.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import app.touch.radial.LocalRadialTheme

/** A pad button's face: its icon, the icon drawn over it and its letter, lit while [pressed]. */
@Composable
internal fun UturnButtonForeground(
    modifier: Modifier,
    pressed: Boolean,
    iconRes: Int?,
    overlayIconRes: Int?,
    label: String?,
) {
    val theme = LocalRadialTheme.current
    Box(modifier.background(theme.segmentColor(pressed), CircleShape), contentAlignment = Alignment.Center) {
        iconRes?.let { Icon(painterResource(it), null, Modifier.fillMaxSize(), tint = theme.iconColor(pressed)) }
        overlayIconRes?.let { Icon(painterResource(it), null, Modifier.fillMaxSize(), tint = theme.iconColor(pressed)) }
        label?.let { Text(it, color = theme.labelColor(pressed), fontWeight = FontWeight.Bold) }
    }
}
