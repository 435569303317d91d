/*
 * Renders a home-screen section of skins: a title bar with a show-all action, a subtitle, then a
 * body picked by the load state. The body is a placeholder while loading, a failure view with
 * retry, or a snapping horizontal row of cards. HomeTouchSkinsBlock does the state branching and
 * passes the image loader and click callbacks down to SelleTraHomeCard, which draws one fixed-size
 * card per skin. The placeholder, the failure view and the row all get cardHeight.
 */
package app.home.dynamic

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.home2.HomeSelleTra
import app.home2.LoadState
import coil.ImageLoader
import app.palette.AppColors
import app.palette.appTypography
import app.query2.ResourceIds
import feature.lorvinor.component.ThemeColors
import feature.lorvinor.component.TitleBar

/**
 * Every card is exactly this wide. cardHeight below also sets the LazyRow height and is passed to
 * the placeholder and failure views.
 */
private val cardWidth: Dp = 164.dp
private val cardHeight: Dp = 236.dp

@Composable
fun HomeTouchSkinsBlock(
    state: LoadState<List<HomeSelleTra>>,
    imageLoader: ImageLoader,
    onShowAll: () -> Unit,
    onOpenSkin: (String) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The early return comes before the Column, so Idle and Empty emit no header or subtitle at
    // all. A new LoadState subtype not listed here falls through to the else branch and shows the
    // header with no body.
    if (state is LoadState.Idle || state is LoadState.Empty) return

    Column(modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        Box(Modifier.padding(horizontal = 16.dp)) {
            TitleBar(
                title = stringResource(ResourceIds.home_touch_skins_title),
                hasAction = true,
                onClick = onShowAll,
                color = Color(ThemeColors.colorEight.toULong()),
            )
        }
        Text(
            text = stringResource(ResourceIds.home_touch_skins_subtitle),
            modifier = Modifier.padding(horizontal = 30.dp),
            color = AppColors.textMuted,
            style = appTypography().caption,
        )
        Spacer(Modifier.height(12.dp))
        // Loading and Failed are matched as singletons and Content by type. The else branch can
        // only be reached by states not listed, because Idle and Empty have already returned.
        when (state) {
            LoadState.Loading -> {
                HomeModulePlaceholder(cardHeight, Color(ThemeColors.colorEight.toULong()), Modifier.padding(horizontal = 16.dp))
            }
            LoadState.Failed -> {
                HomeModuleFailure(cardHeight, Color(ThemeColors.colorEight.toULong()), onRetry, Modifier.padding(horizontal = 16.dp))
            }
            is LoadState.Content -> {
                // The list state is remembered inside the Content branch only. If the state moves
                // to Loading or Failed and back, the branch leaves the composition and the scroll
                // position starts again at the first card.
                val listState = rememberLazyListState()
                // Snapping makes a fling settle with a card lined up at the snap position instead
                // of stopping partway through a card.
                val flingBehavior = rememberSnapFlingBehavior(listState)
                LazyRow(
                    modifier = Modifier.fillMaxWidth().height(cardHeight),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    flingBehavior = flingBehavior,
                ) {
                    // The key ties each card's composition to its skin's id, so reordering keeps
                    // the right card state. LazyRow does not accept duplicate keys, so ids in
                    // state.value must be unique. The click passes skinId, a separate field from
                    // the key. The single contentType lets every card reuse any other card's slot.
                    itemsIndexed(
                        items = state.value,
                        key = { _, skin -> skin.id },
                        contentType = { _, _ -> "selleTra" },
                    ) { index, skin ->
                        SelleTraHomeCard(
                            skin = skin,
                            imageLoader = imageLoader,
                            isFirst = index == 0,
                            onClick = { onOpenSkin(skin.skinId) },
                            modifier = Modifier,
                        )
                    }
                }
            }
            else -> Unit
        }
    }
}

/**
 * Builds one card of cardWidth by cardHeight, with a 164dp artwork area on top and the title and
 * author below. Clip comes before background and clickable, so both the gradient and the click
 * ripple stay inside the rounded corners.
 */
@Composable
private fun SelleTraHomeCard(
    skin: HomeSelleTra,
    imageLoader: ImageLoader,
    isFirst: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same shape goes to clip and to border, so the outline follows the clipped edge.
    val shape = RoundedCornerShape(22.dp)
    Column(
        modifier
            .width(cardWidth)
            .height(cardHeight)
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF15221C), AppColors.cardGradientMid, Color(0xFF0B0E12)),
                ),
            )
            .border(
                1.dp,
                Brush.linearGradient(listOf(Color(ThemeColors.colorEight.toULong()).copy(alpha = 0.58f), Color.Transparent)),
                shape,
            )
            .clickable(onClick = onClick),
    ) {
        // The artwork area takes 164dp of the 236dp card, which leaves 72dp for the padded title
        // and author column.
        Box(
            Modifier
                .fillMaxWidth()
                .height(164.dp)
                .background(Brush.linearGradient(listOf(Color(0xFF173427), Color(0xFF0B1712)))),
        ) {
            // Copying the property to a local val lets the null check smart-cast it to non-null
            // for the image call.
            val artwork = skin.artworkUrl
            if (artwork != null) {
                HomeFadeInImage(
                    model = artwork,
                    imageLoader = imageLoader,
                    contentDescription = skin.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                // Placeholder frame shown when the skin has no artwork
                Box(
                    Modifier
                        .align(Alignment.Center)
                        .width(74.dp)
                        .height(112.dp)
                        .clip(RoundedCornerShape(38.dp))
                        .background(Color(ThemeColors.colorEight.toULong()).copy(alpha = 0.16f))
                        .border(2.dp, Color(ThemeColors.colorEight.toULong()).copy(alpha = 0.36f), RoundedCornerShape(38.dp)),
                )
            }
            // Darkening overlay towards the bottom of the artwork
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent, Color(0xC90A0D0B))),
                    ),
            )
            // Only the item at index 0 gets the badge. The index comes from itemsIndexed, so the
            // badge moves to whichever skin is first in the current list.
            if (isFirst) {
                HomeMetaPill(
                    stringResource(ResourceIds.home_touch_skins_badge),
                    Color(ThemeColors.colorEight.toULong()),
                    Modifier.align(Alignment.TopStart).padding(10.dp),
                )
            }
            // Box children draw in order, so this label lands on top of the darkening overlay and
            // is not dimmed by it.
            Text(
                text = skin.platformTitle,
                modifier = Modifier.align(Alignment.BottomStart).padding(12.dp),
                color = Color(ThemeColors.colorEight.toULong()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography().label.copy(fontWeight = FontWeight.Bold),
            )
        }
        // Both texts are held to one ellipsized line, so the card keeps its fixed height whatever
        // the length of the title or author.
        Column(Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            Text(
                text = skin.title,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography().title.copy(fontWeight = FontWeight.Bold),
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = skin.author,
                color = AppColors.textMuted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appTypography().label,
            )
        }
    }
}
