package app.sections.placeholders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.home2.HomeUpcomingGame
import app.home2.LoadState
import app.palette.AppColors
import app.palette.AppTypography
import coil.ImageLoader
import coil.compose.AsyncImage
import com.mellemex.uturn.app.R
import feature.lorvinor.component.TitleBar

/**
 * The "published soon" home block: a row of the games about to be released. Nothing is drawn
 * until the list has loaded, or when there is none.
 */
@Composable
fun UpcomingPlaceholder(
    state: LoadState<List<HomeUpcomingGame>>,
    imageLoader: ImageLoader,
    isScrolling: Boolean,
    onOpen: () -> Unit,
    onItemClick: (HomeUpcomingGame) -> Unit,
    onMoreClick: () -> Unit,
) {
    val games = (state as? LoadState.Content)?.value ?: return
    Column {
        Box(Modifier.padding(horizontal = 16.dp)) {
            TitleBar(title = stringResource(R.string.upcoming_releases_title), hasAction = true, onClick = onMoreClick)
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(games, key = { it.id }) { game ->
                Column(Modifier.width(120.dp).clickable(enabled = !isScrolling) { onItemClick(game) }) {
                    AsyncImage(
                        model = game.coverUrl,
                        contentDescription = game.title,
                        imageLoader = imageLoader,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(120.dp, 160.dp).clip(RoundedCornerShape(12.dp)),
                    )
                    Text(game.title, color = AppColors.textPrimary, style = AppTypography.caption, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(game.platformTitle, color = AppColors.textSecondary, style = AppTypography.caption, maxLines = 1)
                }
            }
        }
    }
}
