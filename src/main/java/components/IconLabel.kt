package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.palette.AppTypography

/** A small icon followed by its label, both in [color]; used for a game's rating, size and subtitle. */
@Composable
fun IconLabel(
    text: String,
    color: Color,
    iconSize: Dp,
    icon: Painter,
    style: TextStyle = AppTypography.caption,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = icon, contentDescription = null, tint = color, modifier = Modifier.size(iconSize))
        Text(text = text, color = color, style = style, maxLines = 1)
    }
}
