/*
 * Shows a full-screen story player and carries out each story's call-to-action button. StoryScreen
 * forces left-to-right layout and hands off to StoryPlayer. StoryPlayer reads the story list from
 * StoryManager, picks a starting index, and renders image, video or rom content according to the
 * story's type string. Content callbacks set readiness flags, and these decide whether the
 * progress bar is paused. Taps move the index, and finishing the last story pops the back stack.
 * getActionLabel and handleStoryAction map the same action-type strings to a button label and to a
 * store launch, a navigation, a URL open or a share intent.
 */
package app.story.ui


import com.mellemex.uturn.app.R
import coil.ImageLoader
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import android.widget.VideoView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.launch.isHttpUrl
import app.launch.StoreLauncher
import app.launch.StoryType
import app.launch.Util
import app.palette.AppTypography
import app.palette.copy
import app.story.components.RomPromotionStoryContent
import app.story.components.StoryImageContent
import app.story.components.StoryProgressBar
import app.story.components.VideoStoryContent
import app.troubleshooting.encodeRom
import app.session.RomUrlResolver
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.roms.SerializableRom
import com.mellemex.uturn.app.mobile.feature.story.StoryManager
import com.mellemex.uturn.app.mobile.feature.story.model.StoryModel
import kotlinx.coroutines.delay
import timber.log.Timber

@Composable
fun StoryScreen(
    navController: NavController,
    storyManager: StoryManager,
    baseGen: RomUrlResolver,
    imageLoader: ImageLoader,
    storyId: String? = null,
) {
    // Everything inside the player is laid out left to right, so nothing mirrors in right-to-left
    // locales; the date text further down sets its own Rtl text direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        StoryPlayer(navController = navController, storyManager = storyManager, baseGen = baseGen, imageLoader = imageLoader, storyId = storyId)
    }
}


/**
 * A non-empty actionText is returned unchanged; otherwise the label comes from the type. For
 * example, type "route" with text "" gives the open-bazaar label. A null type gives the open-app
 * label, while an unrecognised type such as "foo" falls to the default label.
 */
fun getActionLabel(context: Context, actionType: String?, actionText: String?): String {
    if (!actionText.isNullOrEmpty()) return actionText

    return when (actionType) {
        null, "story_no_action" -> context.getString(R.string.button_story_open_app)
        "share", "social_share" -> context.getString(R.string.button_story_share)
        "market_action", "bazaar_action", "web_view", "route" -> context.getString(R.string.button_story_open_bazaar)
        "platform" -> context.getString(R.string.button_story_go_to_platform)
        "rom" -> context.getString(R.string.button_story_open_games_hub)
        "open_url" -> context.getString(R.string.button_story_open_url)
        else -> context.getString(R.string.button_story_action_default)
    }
}

fun handleStoryAction(
    context: Context,
    navController: NavController,
    currentStory: StoryModel,
) {
    // A missing action becomes "", which matches no branch below, so nothing happens. A missing
    // URL is passed on to the handlers as "".
    val storyAction = currentStory.storyAction.orEmpty()
    val storyActionUrl = currentStory.storyActionUrl.orEmpty()

    val logger = Timber.tag("StoryActionHandler")
    logger.d("Story action type: $storyAction")

    when (storyAction) {
        "bazaar_action", "market_action" -> {
            // marketAction is used whenever it is non-null, even if it is empty; bazaarAction is
            // read only when marketAction is null.
            StoreLauncher.launchActionWithFallback(context, currentStory.marketAction ?: currentStory.bazaarAction.orEmpty(), "details", null)
        }
        "web_view" -> openWebView(storyActionUrl, navController)
        "route" -> navigateToRoute(storyActionUrl, navController)
        "open_url" -> openUrl(storyActionUrl, context, navController)
        "rom" -> navigateToRom(currentStory, navController)
        "social_share", "share" -> shareText(storyActionUrl, context)
        "platform" -> {
            // Navigation happens only when both the platform and its platformId are present;
            // otherwise the tap does nothing.
            currentStory.storyPlatform?.let { platform ->
                platform.platformId?.let { platformId ->
                    navigateToPlatform(
                        platformId,
                        platform.titleFa,
                        platform.titleEn,
                        platform.status,
                        navController
                    )
                }

            }
        }
    }
}

private fun navigateToPlatform(
    platformId: String,
    titleFa: String,
    titleEn: String,
    status: String,
    navController: NavController,
) {
    // The route is built from the id and both titles, with the English title passed before the
    // Farsi one.
    navController.navigate(
        MainRoute.platformRoute(platformId, titleEn, titleFa)
    )
}

fun navigateToRom(
    currentStory: StoryModel,
    navController: NavController,
) {
    // A rom is built only when the story carries one, with an empty string as the second argument
    // and 0f as the last.
    val rom: SerializableRom? = currentStory.storyRom?.let {
        Util.createSerializableRom(
            it.id,
            "",
            it.titleFa,
            it.titleEn,
            it.platformId,
            0f
        )
    }
    rom?.let {
        // The rom is encoded into the path, and the story screen is popped so that going back from
        // the detail screen skips the story.
        navController.navigate("platforms/roms/detail/${encodeRom(it)}", navigateToStory)
    }
}

/**
 * Removes the story destination, and everything above it, from the back stack when the new screen
 * opens.
 */
private val navigateToStory: NavOptionsBuilder.() -> Unit = {
    popUpTo(MainRoute.STORY.route) { inclusive = true }
}

private fun navigateToRoute(
    route: String,
    navController: NavController,
) {
    // NavController.navigate(String) throws IllegalArgumentException when no destination matches
    // the route. The error is logged and the player stays where it is.
    try {
        navController.navigate(route, navigateToStoryAndPop)
    } catch (e: IllegalArgumentException) {
        Timber.tag("StoryActionHandler").w(e, "Cannot navigate to route: $route")
    }
}

/**
 * Same pop-up-to-story behaviour as navigateToStory, used for plain route navigation.
 */
private val navigateToStoryAndPop: NavOptionsBuilder.() -> Unit = {
    popUpTo(MainRoute.STORY.route) { inclusive = true }
}

fun openWebView(
    text: String,
    navController: NavController,
) {
    val encodedUrl = Uri.encode(text)
    navController.navigate("myWebView/$encodedUrl", navigateToWebView)
}

/**
 * Same pop-up-to-story behaviour, used when opening the web view.
 */
private val navigateToWebView: NavOptionsBuilder.() -> Unit = {
    popUpTo(MainRoute.STORY.route) { inclusive = true }
}

private fun openUrl(
    url: String,
    context: Context,
    navController: NavController,
) {
    // HTTP URLs go to an external app through ACTION_VIEW. Any other string is treated as an
    // in-app route.
    if (url.isHttpUrl()) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            // Any exception from startActivity, such as having no app to handle the link, becomes
            // a short toast instead of a crash.
            Toast.makeText(context, context.getString(R.string.snack_open_link_fail), Toast.LENGTH_SHORT).show()
        }
    } else {
        navigateToRoute(url, navController)
    }
}

private fun shareText(
    text: String,
    context: Context,
) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }
    // A chooser with a null title makes the system show the app picker for the shared text every
    // time.
    val shareIntent = Intent.createChooser(sendIntent, null)
    context.startActivity(shareIntent)
}

@Composable
fun StoryPlayer(
    navController: NavController,
    storyManager: StoryManager,
    baseGen: RomUrlResolver,
    imageLoader: ImageLoader,
    storyId: String? = null,
) {
    val storiesState = storyManager.stories.collectAsStateWithLifecycle()
    val stories = readStories(storiesState)
    var isVideoPrepared = remember { mutableStateOf(false) }
    val isImageLoaded = remember { mutableStateOf(false) }
    val isRomLoaded = remember { mutableStateOf(false) }
    var videoDuration = remember { mutableStateOf<Int?>(null) }
    val context = LocalContext.current
    var storyFinished = remember { mutableStateOf(false) }
    // Keyed on the list, so each new emission from the manager resets the position to the asked
    // story, or else the first unseen one.
    val storyIndex: MutableIntState = remember(stories) {
        // For example, storyId "b" in stories [a, b, c] gives index 1. A null or unknown id makes
        // indexOfFirst return -1, takeIf turns that into null, and the manager's first-unseen
        // index is used instead.
        mutableIntStateOf(stories.indexOfFirst { it.id == storyId }.takeIf { it >= 0 } ?: storyManager.findFirstUnseenIndex(stories))
    }

    // An empty list or an out-of-range index makes the player draw nothing at all.
    val currentStory = stories.getOrNull(storyIndex.value)
    if (currentStory == null) {
        return
    }

    val currentStoryType = currentStory.storyType
    // A video is ready only once it is prepared and its duration is known. Types other than the
    // three handled below count as ready at once, so their progress runs straight away.
    val isReady = when (currentStoryType) {
        StoryType.STORY_VIDEO.value -> isVideoPrepared.value && videoDuration.value != null
        StoryType.STORY_IMAGE.value -> isImageLoaded.value
        StoryType.STORY_ROM.value -> isRomLoaded.value
        else -> true
    }
    val isPressed = remember { mutableStateOf(false) }
    val isVideoPlaying = remember { mutableStateOf(false) }
    val videoView = remember { mutableStateOf<VideoView?>(null) }
    val configuration = LocalConfiguration.current
    // Tap offsets arrive in pixels, so the screen width is converted from dp before it is compared
    // with them.
    val screenWidthPx = with(LocalDensity.current) { configuration.screenWidthDp.dp.toPx() }
    // A video uses its reported duration, which is 0 until it is prepared. Other stories parse
    // their duration string and fall back to 3000 when it is null or not numeric: "5000" gives
    // 5000, while "5s" gives 3000.
    val durationMillis =
        if (currentStoryType == StoryType.STORY_VIDEO.value) {
            videoDuration.value ?: 0
        } else {
            currentStory.duration?.toIntOrNull() ?: 3000
        }
    // Passed as the progress bar's paused flag, so progress stops while the screen is held or the
    // content is still loading.
    val lockScreen = isPressed.value || !isReady

    // Keyed on the story, so the effect restarts for each one. If the user leaves within 100 ms,
    // the effect is cancelled and that story is not marked seen.
    LaunchedEffect(currentStory) {
        delay(100)
        storyManager.markStorySeen(currentStory.id)
    }
    // Runs again only when the flag changes, and pops the player once it turns true.
    LaunchedEffect(storyFinished.value) {
        if (storyFinished.value) {
            navController.popBackStack()
        }
    }
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .pointerInput(storyIndex, stories) {
                    detectTapGestures(
                        onLongPress = {
                            isPressed.value = true
                            videoView.value?.pause()
                        },
                        // Left third of the screen goes back, right third goes forward
                        onTap = { offset ->
                            if (offset.x < screenWidthPx / 3) {
                                // Tapping the left third on the first story stays at index 0. Taps
                                // in the middle third change nothing.
                                storyIndex.value = maxOf(0, storyIndex.value - 1)
                            } else if (offset.x >= 2 * screenWidthPx / 3) {
                                // Tapping the right third on the last story ends the player
                                // instead of moving past the end.
                                if (storyIndex.value == stories.size - 1) {
                                    storyFinished.value = true
                                } else {
                                    storyIndex.value = minOf(stories.size - 1, storyIndex.value + 1)
                                }
                            }
                        },
                        onPress = { offset -> StoryVideoPressHandler( isPressed, videoView, isVideoPlaying, offset) },
                    )
                },
    ) {
        // Story types that match none of these branches draw no content but still show the
        // progress bar and date.
        when (currentStoryType) {
            StoryType.STORY_IMAGE.value -> {
                StoryImageContent(
                    onImageSetupDone = { setImageDone(isImageLoaded) },
                    baseGen = baseGen,
                    story = currentStory,
                    navController = navController,
                    imageLoader= imageLoader,
                    )
            }

            StoryType.STORY_VIDEO.value -> {
                // The prepare callback stores the VideoView and its duration. The completion
                // callback advances the index or finishes the player.
                VideoStoryContent(
                    context,
                    onVideoPrepared = { video ->
                        onVideoPrepared(
                            videoView,
                            videoDuration,
                            isVideoPrepared,
                            isVideoPlaying,
                            video
                        )
                    },
                    onVideoCompletion = {
                        onVideoCompleted(
                            isVideoPlaying,
                            storyIndex,
                            stories.size,
                            storyFinished
                        )
                    },
                    currentStory,
                    baseGen,
                    navController
                )
            }

            StoryType.STORY_ROM.value -> {
                RomPromotionStoryContent(
                    currentStory = currentStory,
                    navController = navController,
                    baseGen = baseGen,
                    imageLoader =imageLoader,
                    configuration,
                    onImageLoaded = {markRomLoaded(isRomLoaded)}
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
            horizontalAlignment = Alignment.End,
        ) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.4f), Color.Transparent))),
            ) {
                // The bar receives the story count, the current story's duration and the current
                // index. Changing a step resets every readiness flag, so the next story waits for
                // its own content. Finishing the bar pops the player.
                StoryProgressBar(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(4.dp),
                    stories.size,
                    durationMillis,
                    Color(0x77FFFFFF),
                    Color.White,
                    storyIndex.value,
                    onStepChanged = { index ->
                        resetStoryState(
                            storyIndex,
                            isPressed,
                            isVideoPrepared,
                            isImageLoaded,
                            isRomLoaded,
                            videoDuration,
                            index
                        )
                    },
                    paused = lockScreen,
                    onComplete = {
                        navigateBack(navController)
                    },
                )
                // The story's creation time is shown as a relative "time ago" string in the
                // top-right corner over the gradient.
                val storyDate = Util.formatTimeAgo(currentStory.dateCreated)
                Text(
                    text = storyDate,
                    modifier = Modifier.padding(8.dp).align(Alignment.TopEnd),
                    style = AppTypography.titleTypography.copy(textDirection = TextDirection.Rtl),
                    textAlign = TextAlign.Right,
                )
            }
        }
        AnimatedVisibility(
            visibleState = remember { MutableTransitionState(false) },
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(500)),
        ) {
        }
    }
}


/**
 * Reading .value inside composition subscribes StoryPlayer to new emissions, and each emission
 * also re-keys storyIndex.
 */
private fun readStories(storiesState: State<List<StoryModel>>): List<StoryModel> =
    storiesState.value



private fun setImageDone(isImageLoaded: MutableState<Boolean>) {
    isImageLoaded.value = true
}

/**
 * The view is stored first so that press and hold can pause it. The duration is set before the
 * prepared flag, so isReady turns true with a known length, and then playback starts.
 */
private fun onVideoPrepared(
    videoView: MutableState<VideoView?>,
    videoDuration: MutableState<Int?>,
    isVideoPrepared: MutableState<Boolean>,
    isVideoPlaying: MutableState<Boolean>,
    video: VideoView,
) {
    videoView.value = video
    videoDuration.value = video.duration
    isVideoPrepared.value = true
    video.start()
    isVideoPlaying.value = true
}

/**
 * For example, with 3 stories, completing index 2 sets the finished flag and pops the player,
 * while completing index 0 moves to index 1.
 */
private fun onVideoCompleted(
    isVideoPlaying: MutableState<Boolean>,
    storyIndex: MutableIntState,
    storiesSize: Int,
    storyFinished: MutableState<Boolean>,
) {
    isVideoPlaying.value = false
    if (storyIndex.value == storiesSize - 1) {
        storyFinished.value = true
    } else {
        storyIndex.value += 1
    }
}

private fun markRomLoaded(isRomLoaded: MutableState<Boolean>) {
    isRomLoaded.value = true
}

/**
 * Clearing the flags makes isReady false until the new story's content reports back. A null
 * videoDuration makes durationMillis 0 for video stories until the next prepare.
 */
private fun resetStoryState(
    storyIndex: MutableIntState,
    isPressed: MutableState<Boolean>,
    isVideoPrepared: MutableState<Boolean>,
    isImageLoaded: MutableState<Boolean>,
    isRomLoaded: MutableState<Boolean>,
    videoDuration: MutableState<Int?>,
    newIndex: Int
) {
    storyIndex.value = newIndex
    isPressed.value = false
    isVideoPrepared.value = false
    isImageLoaded.value = false
    isRomLoaded.value = false
    videoDuration.value = null
}

/**
 * Pops the player when the progress bar reports that every step is complete.
 */
private fun navigateBack(navController: NavController) {
    navController.popBackStack()
}
