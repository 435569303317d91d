/*
 * Plays a story's video in a VideoView hosted through AndroidView, showing a spinner until the
 * player is prepared and then an optional action button. The asset's disk filename goes through
 * resolveAlias to become the video URI, and playback starts right inside the view factory. The
 * prepared listener clears the shared loading state, hands the view to the caller, turns on
 * looping and adjusts horizontal scale. Because loading is Compose state written from that
 * listener, clearing it recomposes the Box and swaps the spinner for the button.
 */
package app.story.components

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import app.session.RomUrlResolver
import app.story.ui.getActionLabel
import app.story.ui.handleStoryAction
import alertdialog.SpeechBubbleButton
import com.mellemex.uturn.app.mobile.feature.story.model.StoryModel

/**
 * Компонент отображения видеоконтента в сторис.
 */
@Composable
fun VideoStoryContent(
    context: Context,
    onVideoPrepared: (VideoView) -> Unit,
    onVideoCompletion: () -> Unit,
    currentStory: StoryModel,
    baseGen: RomUrlResolver,
    navController: NavController
) {
    // The label comes from the composition's LocalContext, not from the context parameter, which
    // is used only when the button is clicked.
    val actionLabel = getActionLabel(LocalContext.current, currentStory.storyAction, currentStory.storyActionText)

    // remember keeps one state object across recompositions, so the listener registered once in
    // the factory always writes to the same flag the UI reads.
    val loading = remember { mutableStateOf(true) }
    val rom = currentStory.storyAsset.filenameDisk

    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(factory = { ctx ->
            val layout = FrameLayout(ctx)
            val videoView = VideoView(ctx).apply {
                // The height fills the container while the width wraps the video, and centred
                // gravity keeps a narrower video in the middle.
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    this.gravity = Gravity.CENTER
                }
                layoutParams = params
            }
            layout.addView(videoView)

            videoView.setOnPreparedListener { mp ->
                loading.value = false
                onVideoPrepared(videoView)
                mp.isLooping = true

                // Если видео шире контейнера, растягиваем его по горизонтали
                layout.post {
                    // post defers this until the layout has been measured, so these sizes come
                    // from the laid-out container.
                    val containerW = layout.width.toFloat()
                    val containerH = layout.height.toFloat()
                    val videoW = mp.videoWidth.toFloat()
                    val videoH = mp.videoHeight.toFloat()

                    val containerAR = containerW / containerH
                    val videoAR = videoW / videoH

                    // Example: a 1080x1920 container gives a ratio of 0.5625 and a 1920x1080 video
                    // gives 1.778, so scaleX = 1.778 / 0.5625 ≈ 3.16. A video that is not wider
                    // than the container keeps a scale of 1 on both axes.
                    if (videoAR > containerAR) {
                        val scaleX = videoAR / containerAR
                        videoView.scaleX = scaleX
                        videoView.scaleY = 1f
                    } else {
                        videoView.scaleX = 1f
                        videoView.scaleY = 1f
                    }
                }
            }
            videoView.setOnCompletionListener { mp -> onVideoCompletion() }
            val url = Uri.parse(baseGen.resolveAlias(rom))
            videoView.setVideoURI(url)
            videoView.start()
            layout
        }, modifier = Modifier.fillMaxSize())

        if (loading.value) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color.White)
            }
        }

        // The button appears only after preparation, with a non-null action other than
        // "story_no_action". Its click does nothing unless storyRom is set.
        if (currentStory.storyAction != "story_no_action" && currentStory.storyAction != null && !loading.value) {
            val buttonColor = Color.Black.copy(alpha = 0.5f)
            SpeechBubbleButton(
                text = actionLabel,
                onClick = {
                    if (currentStory.storyRom != null) {
                        handleStoryAction(context, navController, currentStory)
                    }
                },
                modifier = Modifier.align(Alignment.BottomCenter),
                backgroundColor = buttonColor
            )
        }
    }
}
