package app.story.ui

import android.widget.VideoView
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Pauses the video while the screen is held and resumes it on release if it was playing
internal suspend fun PressGestureScope.StoryVideoPressHandler(
    isPressed: MutableState<Boolean>,
    videoView: MutableState<VideoView?>,
    isVideoPlaying: MutableState<Boolean>,
    offset: Offset,
) {
    isPressed.value = true
    videoView.value?.pause()
    awaitRelease()
    isPressed.value = false
    // Playback resumes only if it had started and not completed, so a finished video stays
    // stopped.
    if (isVideoPlaying.value) {
        videoView.value?.start()
    }
}
