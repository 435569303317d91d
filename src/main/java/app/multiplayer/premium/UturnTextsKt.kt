/*
 * Lays out a one-line title and a one-line subtitle in a padded column. It also adapts a Game to
 * that layout, using titleFa as the title and a formatted string as the subtitle.
 */
package app.multiplayer.premium

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.game.title.GameTitleFormatter
import app.model.Game
import app.palette.AppTypography

@Composable
fun UturnTexts(modifier: Modifier = Modifier, title: String, subtitle: String) {
    Column(modifier = modifier.padding(8.dp)) {
        // The title uses a fixed light grey instead of a theme colour, while the subtitle below
        // keeps the default content colour.
        Text(
            text = title,
            color = Color(0xFFC9C9C9),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.titleTypography.titleSmall
        )
        Text(
            text = subtitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.titleTypography.labelLarge
        )
    }
}

@Composable
fun UturnGameTexts(modifier: Modifier = Modifier, game: Game) {
    val context = LocalContext.current

    // Formatted once per game id, so changes to other Game fields under the same id do not refresh
    // it.
    val subtitle = remember(game.id) {
        GameTitleFormatter.formatTitle(context, game)
    }

    UturnTexts(
        title = game.titleFa,
        subtitle = subtitle,
        modifier = modifier
    )
}
