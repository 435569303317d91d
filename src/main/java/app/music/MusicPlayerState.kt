/*
 * Connects Compose UI to the music playback service through a Media3 session and turns the
 * controller's state into an immutable UI snapshot. rememberMusicMediaController builds the
 * controller asynchronously and publishes it only while it is still composed.
 * rememberMusicPlayerUiState takes that controller, rebuilds the snapshot on each batch of player
 * events and polls positions while playing. Until a controller connects, callers get null or a
 * default state.
 */
package app.music

import android.content.ComponentName
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService
import kotlinx.coroutines.delay

@Composable
fun rememberMusicMediaController(): MediaController? {
    val context = LocalContext.current.applicationContext
    val controllerState = remember { mutableStateOf<MediaController?>(null) }

    DisposableEffect(context) {
        // The completion listener and onDispose both run on the main thread and share this flag,
        // so a controller that finishes building after disposal is released instead of published.
        var isReleased = false
        val sessionToken = SessionToken(
            context,
            ComponentName(context, MusicPlaybackService::class.java),
        )
        val future = MediaController.Builder(context, sessionToken).buildAsync()

        future.addListener(
            {
                // A failed build yields null, which leaves the UI without a controller.
                val controller = runCatching { future.get() }.getOrNull()
                if (isReleased) {
                    MediaController.releaseFuture(future)
                } else {
                    controllerState.value = controller
                }
            },
            ContextCompat.getMainExecutor(context),
        )

        onDispose {
            isReleased = true
            MediaController.releaseFuture(future)
            // Clears the published controller so callers stop using a released one.
            controllerState.value = null
        }
    }

    return controllerState.value
}

@Composable
fun rememberMusicPlayerUiState(controller: MediaController?): MusicPlayerUiState {
    val state = remember { mutableStateOf(MusicPlayerUiState()) }

    // Without a controller, defaults are returned and neither the listener nor the polling loop is
    // registered.
    if (controller == null) {
        return MusicPlayerUiState()
    }

    DisposableEffect(controller) {
        // Seeds the snapshot at once, because the listener fires only on later events.
        state.value = controller.buildMusicPlayerUiState()
        val listener = object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                state.value = controller.buildMusicPlayerUiState()
            }
        }

        controller.addListener(listener)
        onDispose {
            controller.removeListener(listener)
        }
    }

    // Refreshes position, buffered position and duration every 500 ms while playing.
    LaunchedEffect(controller, state.value.isPlaying) {
        // The loop rereads state on each pass, so it stops once a player event sets isPlaying to
        // false. The effect also restarts whenever that key flips.
        while (state.value.isPlaying) {
            delay(500)
            // Only timing fields change here, because playback progress raises no listener
            // callbacks. An unknown or negative duration, such as -1, becomes 0.
            state.value = state.value.copy(
                positionMs = controller.currentPosition.coerceAtLeast(0L),
                bufferedPositionMs = controller.bufferedPosition.coerceAtLeast(0L),
                durationMs = controller.duration.takeIf { it > 0L } ?: 0L,
            )
        }
    }

    return state.value
}

private fun MediaController.buildMusicPlayerUiState(): MusicPlayerUiState {
    val currentItem = currentMediaItem
    val metadata = currentItem?.mediaMetadata
    val extras = metadata?.extras

    // Album id and title come from string extras on the current item's metadata, and the
    // metadata's own album title is the fallback. With no current item, all text fields are null.
    return MusicPlayerUiState(
        hasMediaItems = mediaItemCount > 0,
        isPlaying = isPlaying,
        isBuffering = playbackState == Player.STATE_BUFFERING,
        hasPlaybackError = playerError != null,
        trackId = currentItem?.mediaId,
        trackTitle = metadata?.title?.toString(),
        albumId = extras?.getString("music.album_id"),
        albumTitle = extras?.getString("music.album_title") ?: metadata?.albumTitle?.toString(),
        artworkUrl = metadata?.artworkUri?.toString(),
        positionMs = currentPosition.coerceAtLeast(0L),
        bufferedPositionMs = bufferedPosition.coerceAtLeast(0L),
        durationMs = duration.takeIf { it > 0L } ?: 0L,
        repeatMode = repeatMode,
        shuffleEnabled = shuffleModeEnabled,
        hasNext = hasNextMediaItem(),
        hasPrevious = hasPreviousMediaItem(),
        queueSize = mediaItemCount,
    )
}
