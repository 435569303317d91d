package app.music

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.push.EventTracker
import app.push.MetricRecorder
import app.push.RecorderFactory
import javax.inject.Inject

/**
 * Reports the music player's track starts and playback errors, labelled with the
 * PlaybackClassifiersKt helpers, and times each track from its start until it is ready to play.
 */
class MusicPlaybackAnalytics @Inject constructor(
    private val analyticsTracker: EventTracker,
    private val performanceTracer: RecorderFactory,
) {
    private var startTrace: MetricRecorder? = null

    fun attach(player: ExoPlayer) {
        player.addListener(
            object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    if (mediaItem == null) return
                    analyticsTracker.trackEvent(
                        "music_track_started",
                        mapOf(
                            "track_kind" to PlaybackClassifiersKt.getTrackKind(mediaItem),
                            "reason" to PlaybackClassifiersKt.getRepeatModeLabel(reason),
                        ),
                    )
                    startTrace?.stop()
                    startTrace = performanceTracer.createRecorder("music_track_start")
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        startTrace?.mark("ready")
                        startTrace?.stop()
                        startTrace = null
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    analyticsTracker.trackEvent(
                        "music_playback_error",
                        mapOf("category" to PlaybackClassifiersKt.getErrorCategory(error)),
                    )
                    startTrace?.mark("failure")
                    startTrace?.stop()
                    startTrace = null
                }
            },
        )
    }
}
