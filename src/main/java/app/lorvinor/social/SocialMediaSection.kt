package app.lorvinor.social

import android.os.Build
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.query2.GetHomeQuery
import app.roms.listitem.romsMediaListItem
import app.session.RomUrlResolver
import navigation.NavHostController
import image.ImageLoader
import feature.lorvinor.component.TitleBar
import java.util.UUID

@Composable
fun SocialMediaSection(
    block: GetHomeQuery.Block,
    imageLoader: ImageLoader,
    navController: NavHostController,
    baseGen: RomUrlResolver
) {
    val listState = rememberLazyListState()
    // Visibility flags keyed by item id; writes here recompose the items that read them, and the
    // map lasts only while this section stays composed.
    val shown = remember { mutableStateMapOf<String, Boolean>() }

    val roms = remember(block) { block.item?.onBlockSocialmediaRoms?.roms ?: emptyList<GetHomeQuery.Rom6?>() }
    val title = remember(block) { block.item?.onBlockSocialmediaRoms?.title ?: "" }
    // A missing flag hides the title.
    val showTitle = remember(block) { block.item?.onBlockSocialmediaRoms?.showTitle == true }

    val media = block.item?.onBlockSocialmediaRoms
    // Blocks that are not the social media variant render nothing.
    if (media != null) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (showTitle) {
                Box(
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    TitleBar(
                        titleCaption = title,
                        onShowAll = { }
                    )
                }
            }
            LazyRow(
                modifier = Modifier
                    .height(290.dp)
                    .fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 8.dp),
                flingBehavior = rememberSnapFlingBehavior(listState),
            ) {
                val items = media.roms ?: emptyList()
                items(
                    items = items,
                    key = { item -> item?.id ?: UUID.randomUUID().toString() },
                    contentType = { null },
                ) { content ->
                    if (content != null) {
                        val poster = when {
                            // API 25 and lower load posters from the cached path; newer versions
                            // resolve the rom path.
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 -> baseGen.resolveCachedPath(
                                content.movieSq ?: ""
                            )

                            else -> baseGen.resolveRomPath(content.movieSq ?: "")
                        }

                        val titleFa = content.titleFa ?: ""
                        val titleEn = content.titleEn ?: ""
                        val movieId = content.id
                        // Items with no platform id fall back to category "1".
                        val categoryId = content.platformId ?: "1"
                        val generatorName = content.platform?.displayNameFa ?: ""
                        val avatar = baseGen.resolveAlias(content.romCover?.filenameDisk ?: "")
                        // Fanart replaces the poster only when it resolves
                        val fanart = content.romFanart?.let { baseGen.resolveAlias(it.toString()) } ?: poster
                        val cover = content.movieSq?.let { baseGen.resolveEndpointPath(it) } ?: ""
                        // Missing status and user group default to "draft" and "public".
                        val status = content.status ?: "draft"
                        val rating = content.communityRating ?: 0f
                        val hide = content.userGroup ?: "public"
                        // Items never shown or hidden count as not visible.
                        val isVisible = shown[content.id] ?: false
                        // Remembered per item so the same lambda is kept across recompositions; a
                        // new item gets a lambda bound to its own id.
                        val onShow = remember(content) { { shown[movieId] = true } }
                        val onHide = remember(content) { { shown[movieId] = false } }
                        romsMediaListItem(
                            modifier = Modifier,
                            imageLoader = imageLoader,
                            navController = navController,
                            titleFa = titleFa,
                            titleEn = titleEn,
                            movieId = movieId,
                            categoryId = categoryId,
                            generatorName = generatorName,
                            avatar = avatar,
                            fanart = fanart,
                            cover = cover,
                            status = status,
                            rating = rating,
                            hide = hide,
                            isVisible = isVisible,
                            onShow = onShow,
                            onHide = onHide,
                            durationText = content.titleEn
                        )
                    }
                }
            }
        }
    }
}
