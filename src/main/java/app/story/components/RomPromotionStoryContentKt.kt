/*
 * Shows a story page that promotes one ROM. The page stacks a backdrop built from the cover, the
 * ROM logo, a tappable cover card, the platform name and the Persian and English titles, with an
 * action button at the bottom. Cover and logo file names become URLs through the resolver's alias
 * lookup and load through the shared image loader, and the caller is told once both images have
 * arrived. Tapping the cover or the action button opens the ROM detail screen, and tapping the
 * platform name opens that platform's ROM list. Both kinds of navigation first pop the story route
 * inclusively, so pressing back never returns to the story.
 */
package app.story.components

import androidx.navigation.NavController
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.story.ui.getActionLabel
import alertdialog.SpeechBubbleButton
import app.session.RomUrlResolver as BaseUrlGenerator
import app.launch.Util
import app.effects.ShadowStyles
import app.palette.AppTypography
import app.troubleshooting.encodeRom
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.story.model.Platform
import com.mellemex.uturn.app.mobile.feature.story.model.StoryModel
import com.mellemex.uturn.app.mobile.feature.story.model.StoryRom

@Composable
internal fun RomPromotionStoryContent(
    currentStory: StoryModel,
    navController: NavController,
    baseGen: BaseUrlGenerator,
    imageLoader: ImageLoader,
    configuration: Configuration,
    onImageLoaded: () -> Unit,
) {
    val storyRom = currentStory.storyRom

    // Get platformId from model
    val platformId = storyRom?.platformId ?: "Cover"
    // When the story has no ROM, the platform id falls back to the literal "Cover". Only the
    // second and third parts of the coverSize result are used, and they set the cover card's width
    // and height.
    val (_, coverWidth, coverHeight) = Util.coverSize(configuration, platformId)
    // The label is built from the story's action together with its optional custom text, resolved
    // against the current context.
    val actionText = getActionLabel(LocalContext.current, currentStory.storyAction, currentStory.storyActionText)

    // Resolve URLs for cover and logo
    val coverUrl = currentStory.storyRom?.romCover?.filenameDisk?.let { baseGen.resolveAlias(it) }
    // Each URL is null whenever any link in its chain (ROM, image, disk file name) is missing, and
    // the painter is still created with that null model.
    val logoUrl = currentStory.storyRom?.romLogo?.filenameDisk?.let { baseGen.resolveAlias(it) }

    // Create painters for cover and logo
    val coverPainter =
        rememberAsyncImagePainter(model = coverUrl, imageLoader = imageLoader)
    val logoPainter = rememberAsyncImagePainter(
        model = logoUrl,
        imageLoader = imageLoader,
    )

    // Notify once both cover and logo images have loaded
    val coverState = coverPainter.state
    val logoState = logoPainter.state
    // Keying on both states restarts the effect whenever either painter's state changes. The
    // callback runs only on a pass where both are Success, so a missing or failed image means it
    // is never called from here.
    LaunchedEffect(coverState, logoState) {
        if (coverState is AsyncImagePainter.State.Success && logoState is AsyncImagePainter.State.Success) {
            onImageLoaded()
        }
    }

    // Children of a Box draw in order, so the backdrop is painted first and everything after it
    // sits on top.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Content built from the ROM cover behind everything else
        RomStoryBackdrop(currentStory.storyRom?.romCover?.id, imageLoader, baseGen)

        // The inner Box centres the column and also lets the action button align itself to the
        // bottom edge independently.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // ROM logo
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(125.dp)
                        .padding(horizontal = 50.dp),
                ) {
                    // The logo is drawn with the default Fit scaling. It sits inside a full-width,
                    // 125dp-tall area inset by 50dp on each side, so wide logos shrink to fit
                    // rather than being cropped.
                    Image(
                        painter = logoPainter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        alignment = Alignment.Center,
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // ROM cover card
                Card(
                    onClick = {
                        onStoryRomClick(currentStory, navController)
                    },
                    modifier = Modifier
                        .width(coverWidth)
                        .height(coverHeight),
                    shape = RoundedCornerShape(8.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                ) {
                    // Passing the state as well as the painter lets the card show a spinner while
                    // the cover is still loading.
                    CoverImageContent(
                        coverPainter,
                        coverState,
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // The platform row appears only when the ROM carries a platform. Because the
                // platform is read from storyRom, storyRom cannot be null inside this branch, and
                // the non-null assertion in navigateToPlatform relies on that.
                val platform = currentStory.storyRom?.platform
                if (platform != null) {
                    Text(
                        text = platform.titleFa,
                        modifier = Modifier
                            .basicMarquee()
                            .clickable {
                                // The platform name marquee-scrolls on one line and also acts as a
                                // link to the platform's ROM list.
                                navigateToPlatform(navController, currentStory, platform)
                            },
                        color = Color.White,
                        maxLines = 1,
                        style = AppTypography.titleTypography.titleSmall.copy(shadow = ShadowStyles.textShadow),
                    )
                }

                // Each title line is omitted entirely when its value is null, so the column
                // shrinks instead of leaving a blank row.
                val titleFa = currentStory.storyRom?.titleFa
                if (titleFa != null) {
                    Text(
                        text = titleFa,
                        modifier = Modifier.basicMarquee(),
                        color = Color.White,
                        maxLines = 1,
                        style = AppTypography.titleTypography.titleMedium.copy(shadow = ShadowStyles.textShadow),
                    )
                }

                val titleEn = currentStory.storyRom?.titleEn
                if (titleEn != null) {
                    Text(
                        text = titleEn,
                        modifier = Modifier.basicMarquee(),
                        color = Color.White,
                        maxLines = 1,
                        style = AppTypography.body.copy(shadow = ShadowStyles.textShadow),
                    )
                }
            }

            // Action button pinned to the bottom
            val overlayColor = Color.Black.copy(alpha = 0.5f)
            // The button uses black at 50% alpha so it stays readable over any backdrop, and it is
            // pinned to the bottom centre of the inner Box.
            SpeechBubbleButton(
                actionText,
                onClick = {
                    onStoryRomAction(currentStory, navController)
                },
                modifier = Modifier.align(Alignment.BottomCenter),
                backgroundColor = overlayColor,
            )
        }
    }
}

/**
 * Draws the cover cropped to fill the card and overlays a 32dp spinner only while the state is
 * Loading; in any other state only the image is drawn.
 */
@Composable
private fun CoverImageContent(
    painter: AsyncImagePainter,
    state: AsyncImagePainter.State,
) {

    Box {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )

        // Loading indicator
        if (state is AsyncImagePainter.State.Loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(32.dp)
                    .height(32.dp),
                strokeWidth = 3.dp,
            )
        }
    }
}

/**
 * Does nothing when the story has no ROM, so tapping a card without ROM data is silently ignored.
 */
private fun onStoryRomClick(
    model: StoryModel,
    navController: NavController,
) {
    val storyRom = model.storyRom ?: return
    navigateToRomDetail(model, storyRom, navController)
}

/**
 * Behaves exactly like the card tap: the action button also leads to the ROM detail screen and
 * quietly returns when there is no ROM.
 */
private fun onStoryRomAction(
    model: StoryModel,
    navController: NavController,
) {
    val storyRom = model.storyRom ?: return
    navigateToRomDetail(model, storyRom, navController)
}

// Navigate to the platform's screen, dropping the story from the back stack
private fun navigateToPlatform(
    navController: NavController,
    model: StoryModel,
    platform: Platform,
) {
    // The route carries the platform id together with both platform titles, so the list screen can
    // show its heading.
    navController.navigate(
        MainRoute.getRomsRouteDetail(
            model.storyRom!!.platformId,
            platform.titleEn,
            platform.titleFa,
        ),
    ) {
        // Removes the story destination and everything above it, so back from the platform list
        // skips the story.
        popUpTo(MainRoute.STORY.route) {
            inclusive = true
        }
    }
}

// Navigate to ROM detail screen, dropping the story from the back stack
private fun navigateToRomDetail(
    model: StoryModel,
    rom: StoryRom,
    navController: NavController,
) {
    // The platform id is taken from the model's ROM rather than from the rom parameter. If the
    // model has no ROM, the function returns without navigating.
    val platformId = model.storyRom?.platformId ?: return

    // Status and community rate are fixed at an empty string and 1, and only the id, titles and
    // platform come from the story's ROM.
    val serializableRom = Util.createSerializableRom(
        romId = rom.id,
        status = "",
        titleFa = rom.titleFa,
        titleEn = rom.titleEn,
        platformId = platformId,
        communityRate = 1,
    )

    // The encoded ROM is appended straight after the fixed prefix as the final path segment of the
    // detail route.
    navController.navigate("platforms/roms/detail/" + encodeRom(serializableRom)) {
        popUpTo(MainRoute.STORY.route) {
            inclusive = true
        }
    }

}
