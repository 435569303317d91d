/*
 * Renders a home-screen block of video roms as an optional title above a horizontally snapping row
 * of media items. VideoSection takes the selected-video payload from the block and holds the id of
 * the rom whose video dialog is open. It passes that id and a setter into buildVideoRow. Each item
 * compares the stored id with its own to decide whether to show video, and its dialog callbacks
 * write its id, or null, back.
 */
package videosection

import coil.ImageLoader
import androidx.navigation.NavHostController
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import android.os.Build
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.query2.GetHomeQuery
import app.roms.listitem.RomsMediaListItem
import app.session.RomUrlResolver
import feature.lorvinor.component.TitleBar
import java.util.UUID

@Composable
fun VideoSection(
    block: GetHomeQuery.Block,
    imageLoader: ImageLoader,
    navController: NavHostController,
    baseGen: RomUrlResolver,
) {
    val listState = rememberLazyListState()
    // Id of the rom whose dialog is open, where null means none is open. It survives recomposition
    // through remember.
    var videoId by remember { mutableStateOf<String?>(null) }
    // title and showTitle are recomputed only when block changes. A missing payload gives an empty
    // title, and the bar stays hidden unless show_title is exactly true.
    val title = remember(block) { block.item?.onBlock_selected_video?.title ?: "" }
    val showTitle = remember(block) {
        block.item?.onBlock_selected_video?.show_title == true
    }

    // When the block has no selected-video payload, nothing is drawn.
    val selectedVideo = block.item?.onBlock_selected_video ?: return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showTitle) {
            Box(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // onClick is an empty lambda, so tapping the title does nothing.
                TitleBar(title = title, onClick = {})
            }
        }

        LazyRow(
            modifier = Modifier
                .height(290.dp)
                .fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 8.dp),
            flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
        ) {
            // setVideoId writes the remembered state, so opening or closing a dialog recomposes
            // the row with the new videoId.
            buildVideoRow(
                selectedVideo = selectedVideo,
                baseGen = baseGen,
                imageLoader = imageLoader,
                navController = navController,
                videoId = videoId,
                setVideoId = { videoId = it },
            )
        }
    }
}

private fun LazyListScope.buildVideoRow(
    selectedVideo: GetHomeQuery.OnBlock_selected_video,
    baseGen: RomUrlResolver,
    imageLoader: ImageLoader,
    navController: NavHostController,
    videoId: String?,
    setVideoId: (String?) -> Unit,
) {
    // A null roms list gives zero items.
    val videoRoms = selectedVideo.roms.orEmpty()

    items(
        count = videoRoms.size,
        key = { index -> videoRoms[index]?.takeIf { it.id != null }?.stableKey() ?: index },
        contentType = { null },
    ) { index ->
        val rom = videoRoms[index] ?: return@items

        // On API 25 and below the video path goes through resolveCachedPath, and on newer versions
        // through resolveRomPath. Both receive an empty string when movie_sq is null.
        val videoUrl = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            baseGen.resolveCachedPath(rom.movie_sq.orEmpty())
        } else {
            baseGen.resolveRomPath(rom.movie_sq.orEmpty())
        }
        val titleFa = rom.title_fa.orEmpty()
        val titleEn = rom.title_en.orEmpty()
        val id = rom.id
        val platformId = rom.platform_id ?: "1"
        val platform = rom.platform?.display_name_fa.orEmpty()

        RomsMediaListItem(
            modifier = Modifier,
            imageLoader = imageLoader,
            navController = navController,
            titleFa = titleFa,
            titleEn = titleEn,
            romId = id,
            platformId = platformId,
            platformName = platform,
            coverUrl = baseGen.resolveAlias(rom.rom_cover?.filename_disk.orEmpty()),
            videoUrl = videoUrl,
            bannerUrl = rom.movie_sq?.let { baseGen.resolveEndpointPath(it) } ?: "",
            status = rom.status ?: "draft",
            communityRate = rom.community_rating ?: 0.0f,
            userGroup = rom.user_group ?: "public",
            showVideo = videoId != null && videoId == rom.id,
            onShowDialog = { setVideoId(rom.id) },
            onHideDialog = { setVideoId(null) },
            dialogTitle = rom.title_en
        )
    }
}

// Extension to get stable key from Rom object
private fun GetHomeQuery.Rom5.stableKey(): String {
    // Returns the id, or else a fresh random UUID on every call, so that fallback is not stable.
    return id ?: UUID.randomUUID().toString()
}
