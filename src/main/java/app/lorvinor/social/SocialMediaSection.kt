/*
 * Renders a home-screen block of social media roms as an optionally titled, horizontally snapping
 * row of media cards. Nothing is drawn unless the block carries an onBlock_socialmedia_roms
 * payload. Each non-null rom is turned into display values: its paths go through RomUrlResolver,
 * and missing fields get defaults. The result is passed to RomsMediaListItem. A state map keyed by
 * rom id is shared by all cards and records which card's video dialog is open. Each card's show
 * and hide callbacks write to that map, and recomposition reads it back into showVideo.
 */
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
import app.roms.listitem.RomsMediaListItem
import app.session.RomUrlResolver
import androidx.navigation.NavHostController
import coil.ImageLoader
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
    // Maps a rom id to whether its video dialog is showing. It starts empty, so every card begins
    // hidden. It survives recomposition but is lost when the section leaves composition.
    val shown = remember { mutableStateMapOf<String, Boolean>() }

    val roms = remember(block) { block.item?.onBlock_socialmedia_roms?.roms ?: emptyList<GetHomeQuery.Rom6?>() }
    val title = remember(block) { block.item?.onBlock_socialmedia_roms?.title ?: "" }
    // show_title is nullable, so comparing with true makes a missing flag hide the title bar.
    val showTitle = remember(block) { block.item?.onBlock_socialmedia_roms?.show_title == true }

    val media = block.item?.onBlock_socialmedia_roms
    // A block without the social media payload renders nothing at all, not even an empty row.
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
                        title = title,
                        onClick = { }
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
                // A null roms list yields an empty row instead of failing.
                val items = media.roms ?: emptyList()
                items(
                    items = items,
                    key = { item -> item?.id ?: UUID.randomUUID().toString() },
                    contentType = { null },
                ) { content ->
                    if (content != null) {
                        val videoUrl = when {
                            // API 25 and lower load the video from the cached path; newer versions
                            // resolve the rom path.
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 -> baseGen.resolveCachedPath(
                                content.movie_sq ?: ""
                            )

                            else -> baseGen.resolveRomPath(content.movie_sq ?: "")
                        }

                        // Missing fields are defaulted (empty titles, "draft" status, rating 0,
                        // "public" group), so RomsMediaListItem always receives non-null values.
                        val titleFa = content.title_fa ?: ""
                        val titleEn = content.title_en ?: ""
                        val romId = content.id
                        val platformId = content.platform_id ?: "1"
                        val platformName = content.platform?.display_name_fa ?: ""
                        val coverUrl = baseGen.resolveAlias(content.rom_cover?.filename_disk ?: "")
                        // Fanart replaces the video url only when it resolves
                        val fanart = content.rom_fanart?.filename_disk?.let { baseGen.resolveAlias(it) } ?: videoUrl
                        // Unlike videoUrl, a missing movie_sq yields an empty banner without
                        // calling the resolver.
                        val bannerUrl = content.movie_sq?.let { baseGen.resolveEndpointPath(it) } ?: ""
                        val status = content.status ?: "draft"
                        val rating = content.community_rating ?: 0f
                        val userGroup = content.user_group ?: "public"
                        // An id that was never shown or hidden reads as false.
                        val isVisible = shown[content.id] ?: false
                        // Keyed on content, so the same lambda instances are reused while the item
                        // is unchanged. They capture romId and write to the shared map, which
                        // recomposes this card with the new showVideo value.
                        val onShow = remember(content) { { shown[romId] = true } }
                        val onHide = remember(content) { { shown[romId] = false } }
                        // dialogTitle receives the raw, possibly null title_en rather than the
                        // defaulted titleEn.
                        RomsMediaListItem(
                            modifier = Modifier,
                            imageLoader = imageLoader,
                            navController = navController,
                            titleFa = titleFa,
                            titleEn = titleEn,
                            romId = romId,
                            platformId = platformId,
                            platformName = platformName,
                            coverUrl = coverUrl,
                            bannerUrl = bannerUrl,
                            videoUrl = videoUrl,
                            status = status,
                            communityRate = rating,
                            userGroup = userGroup,
                            showVideo = isVisible,
                            onShowDialog = onShow,
                            onHideDialog = onHide,
                            dialogTitle = content.title_en
                        )
                    }
                }
            }
        }
    }
}
