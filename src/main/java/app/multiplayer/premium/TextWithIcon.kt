/*
 * Lays out an icon followed by a text label in one row, both centred vertically, with a 2 dp gap
 * between them. The caller sets the icon's tint and size, and the label uses either a given style
 * or the default title style.
 */
package app.multiplayer.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import com.mellemex.uturn.app.R
import app.palette.AppTypography

@Composable
fun TextWithIcon(
    text: String,
    iconColor: Color,
    iconSize: Dp,
    painter: Painter,
    textStyle: TextStyle = AppTypography.titleTypography.titleMedium
) {
    // A style without its own colour falls back to a fixed one
    val currentTextStyle = if (textStyle.color == Color.Unspecified) {
        // White is used only when the style's colour is Unspecified, so any explicit colour the
        // caller sets, even a transparent one, is kept.
        textStyle.copy(color = Color.White)
    } else {
        textStyle
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every icon gets the same content description from resources, whatever the label text
        // says.
        Icon(painter, stringResource(R.string.icon_content_description), Modifier.size(iconSize), iconColor)
        Spacer(Modifier.width(2.dp))
        Text(text = text, style = currentTextStyle)
    }
}
