package app.story.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import alertdialog.SpeechBubbleButton
import app.session.RomUrlResolver
import app.story.ui.getActionLabel
import app.story.ui.handleStoryAction
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.mellemex.uturn.app.mobile.feature.story.model.StoryModel

/**
 * An image story: the story's asset fills the screen, onImageSetupDone is called once it has
 * loaded, and then the action button shows as in [VideoStoryContent].
 */
@Composable
fun StoryImageContent(
    onImageSetupDone: () -> Unit,
    baseGen: RomUrlResolver,
    story: StoryModel,
    navController: NavController,
    imageLoader: ImageLoader,
) {
    val context = LocalContext.current
    val actionLabel = getActionLabel(context, story.storyAction, story.storyActionText)
    val painter = rememberAsyncImagePainter(model = baseGen.resolveAlias(story.storyAsset.filenameDisk), imageLoader = imageLoader)
    val loaded = painter.state is AsyncImagePainter.State.Success
    LaunchedEffect(loaded) {
        if (loaded) onImageSetupDone()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Image(painter = painter, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)

        if (!loaded) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color.White)
            }
        }

        if (story.storyAction != "story_no_action" && story.storyAction != null && loaded) {
            SpeechBubbleButton(
                text = actionLabel,
                onClick = { handleStoryAction(context, navController, story) },
                modifier = Modifier.align(Alignment.BottomCenter),
                backgroundColor = Color.Black.copy(alpha = 0.5f)
            )
        }
    }
}
