/*
 * Plays music in the background as a media session service that drives two players: the main
 * playlist player and a looping interference station player mixed alongside it. onCreate builds
 * the main player with chorus and spectrum audio processors and wraps it in a MediaSession. It
 * then creates the interference player and the routing controller, and starts collectors that
 * re-run refreshPlayback and refreshNotification. If the main player fails, handlePlaybackError
 * moves the current item to the next mirror URL at the same position. refreshPlayback makes the
 * interference player follow its settings and the main player's playing state. onDestroy releases
 * the controller, scope, session and both players.
 */
package com.mellemex.uturn.app.mobile.feature.music

import android.content.Context
import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.music.AudioRoutingController
import app.music.ChorusAudioProcessor
import app.music.DspSettingsStore
import app.music.InterferenceSettings
import app.music.MusicInterferenceProcessor
import app.music.MusicPlaybackAnalytics
import app.music.MusicRoamingController
import app.music.SpectrumAnalyzer
import com.mellemex.uturn.lib.network.UturnEndpointId
import dagger.hilt.android.AndroidEntryPoint
import endpoints.MusicAudioEndpointOverrides
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class MusicPlaybackService : music.BaseMusicPlaybackService() {
    @Inject
    lateinit var roamingStore: MusicRoamingController

    @Inject
    lateinit var dspSettingsStore: DspSettingsStore

    @Inject
    lateinit var interferenceSettingsStore: InterferenceSettings

    @Inject
    lateinit var playbackAnalytics: MusicPlaybackAnalytics

    /**
     * Built on first use in handlePlaybackError; the NONE mode skips locking, so it must only be
     * read from one thread.
     */
    private val mirrorResolver by lazy(LazyThreadSafetyMode.NONE) { MusicAudioEndpointOverrides(this) }

    private var player: ExoPlayer? = null
    private var mediaSession: MediaSession? = null
    private var interferencePlayer: ExoPlayer? = null
    private var notificationController: AudioRoutingController? = null
    /**
     * Stream URL currently loaded into the interference player, or null when nothing is loaded;
     * refreshPlayback compares against it to decide whether to reload.
     */
    private var currentMirrorUrl: String? = null
    /**
     * Position to apply once the interference stream's duration is known; it is cleared after the
     * seek or when the station fails.
     */
    private var resumePositionOnInterferenceReady: Long? = null
    /**
     * SupervisorJob keeps one failed collector from cancelling the other, and the main dispatcher
     * keeps player calls on the thread the players were built on; cancelled in onDestroy.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate() {
        // Hilt fills the lateinit fields during super.onCreate, so it must run before any of them
        // is read below.
        super.onCreate()
        // Given a lambda rather than a settings snapshot, so each call reads the store's current
        // value.
        val chorusAudioProcessor = ChorusAudioProcessor({ dspSettingsStore.state.value })
        val renderersFactory =
            object : DefaultRenderersFactory(this) {
                // Float output is forced off, and audio passes through chorus first, so the
                // spectrum processor sees the already processed signal.
                override fun buildAudioSink(
                    context: Context,
                    enableFloatOutput: Boolean,
                    enableAudioTrackPlaybackParams: Boolean,
                ): AudioSink =
                    DefaultAudioSink
                        .Builder(context)
                        .setEnableFloatOutput(false)
                        .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                        .setAudioProcessors(
                            arrayOf(chorusAudioProcessor, SpectrumAnalyzer.createProcessor()),
                        ).build()
            }
        // SpectrumAnalyzer is shared state, so it is cleared before this player starts feeding it.
        SpectrumAnalyzer.reset()
        player =
            ExoPlayer
                .Builder(this, renderersFactory)
                .build()
                .apply {
                    repeatMode = Player.REPEAT_MODE_ALL
                    // Passing true lets the main player manage audio focus itself.
                    setAudioAttributes(
                        AudioAttributes
                            .Builder()
                            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                            .setUsage(C.USAGE_MEDIA)
                            .build(),
                        true,
                    )
                    // Pauses the main player when output becomes noisy, such as on headphone
                    // removal.
                    setHandleAudioBecomingNoisy(true)
                    addListener(
                        object : Player.Listener {
                            override fun onPlayerError(error: PlaybackException) {
                                // Only logged when no mirror retry was started; a retry consumes
                                // the error silently apart from its own log line.
                                if (!handlePlaybackError(error)) {
                                    Timber.e(
                                        error,
                                        "Music playback failed",
                                    )
                                }
                            }

                            override fun onMediaItemTransition(
                                mediaItem: MediaItem?,
                                reason: Int,
                            ) {
                                // Clears per-track processor and analyzer state so audio from the
                                // previous item does not carry into the next.
                                chorusAudioProcessor.reset()
                                SpectrumAnalyzer.reset()
                            }

                            // The interference station and notification both track whether the
                            // main player is actually playing.
                            override fun onIsPlayingChanged(isPlaying: Boolean) {
                                refreshPlayback()
                                refreshNotification()
                            }
                        },
                    )
                }.also(playbackAnalytics::attach)
        // player was assigned just above, so requireNotNull only turns the nullable field into a
        // non-null argument.
        mediaSession =
            MediaSession
                .Builder(
                    this,
                    requireNotNull(player),
                ).build()
        interferencePlayer = createInterferencePlayer()
        notificationController =
            AudioRoutingController(
                context = this,
                roamingStore = roamingStore,
                dspSettingsStore = dspSettingsStore,
                interferenceSettingsStore = interferenceSettingsStore,
                scope = serviceScope,
            )

        serviceScope.launch {
            interferenceSettingsStore.state.collect { refreshPlayback() }
        }
        // Refresh the media notification whenever roaming is toggled.
        serviceScope.launch {
            roamingStore.enabledFlow.collect { refreshNotification() }
        }
    }

    /**
     * Builds a separate player whose sink runs its own chorus instance followed by the
     * interference processor, which pulls its config through getConfig. It loops one stream and,
     * with handleAudioFocus false, leaves audio focus to the main player. Its errors reset it to
     * an unloaded state without touching the main player.
     */
    private fun createInterferencePlayer(): ExoPlayer {
        val renderersFactory =
            object : DefaultRenderersFactory(this) {
                override fun buildAudioSink(
                    context: Context,
                    enableFloatOutput: Boolean,
                    enableAudioTrackPlaybackParams: Boolean,
                ): AudioSink =
                    DefaultAudioSink
                        .Builder(context)
                        .setEnableFloatOutput(false)
                        .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                        .setAudioProcessors(
                            arrayOf(
                                ChorusAudioProcessor({ dspSettingsStore.state.value }),
                                MusicInterferenceProcessor(interferenceSettingsStore::getConfig),
                            ),
                        ).build()
            }
        return ExoPlayer
            .Builder(this, renderersFactory)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ONE
                setAudioAttributes(
                    AudioAttributes
                        .Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .setUsage(C.USAGE_MEDIA)
                        .build(),
                    false,
                )
                addListener(
                    object : Player.Listener {
                        // Duration becomes known at STATE_READY, which is when a pending saved
                        // position can be applied.
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            if (playbackState == Player.STATE_READY) {
                                seekToSavedPosition()
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            // Interference failures must never affect normal playback.
                            Timber.e(
                                error,
                                "Interference station failed; continuing without it",
                            )
                            // Clearing currentMirrorUrl makes the next refreshPlayback with
                            // interference enabled load the station again.
                            stop()
                            clearMediaItems()
                            currentMirrorUrl = null
                            resumePositionOnInterferenceReady = null
                        }
                    },
                )
            }
    }

    /**
     * Returns true only when a retry on another mirror was started. The resolver lists mirrors for
     * the current URI across three endpoints. If the URI is found case-insensitively, the next
     * entry is used; otherwise the last one is. With mirrors [A, B, C], failing on A retries B,
     * failing on C gives null and returns false, and an unknown URI retries C. This bounds
     * retries, and an empty list also returns false.
     */
    private fun handlePlaybackError(error: PlaybackException): Boolean {
        val activePlayer = player ?: return false
        val currentItem = activePlayer.currentMediaItem ?: return false
        val currentUri = currentItem.localConfiguration?.uri?.toString() ?: return false
        val mirrors =
            mirrorResolver.forEndpoint(
                currentUri,
                listOf(
                    UturnEndpointId.MUSIC_AUDIO_CDN,
                    UturnEndpointId.MUSIC_INTERFERENCE_AUDIO_CDN,
                    UturnEndpointId.MUSIC_CASSETTE_AUDIO_CDN,
                ),
            )
        val currentIndex = mirrors.indexOfFirst { it.equals(currentUri, ignoreCase = true) }
        val nextMirror =
            if (currentIndex >= 0) {
                mirrors.getOrNull(currentIndex + 1)
            } else {
                mirrors.lastOrNull()
            } ?: return false
        // Index and position are captured before the item is replaced and the player re-prepared;
        // a negative position is clamped to 0.
        val resumeIndex = activePlayer.currentMediaItemIndex
        val resumePosition = activePlayer.currentPosition.coerceAtLeast(0L)
        Timber.e(error, "Music playback failed; retrying mirror $nextMirror")
        // replaceMediaItem swaps only the failed entry, keeping the rest of the playlist.
        activePlayer.replaceMediaItem(resumeIndex, currentItem.buildUpon().setUri(nextMirror).build())
        // After an error the player is idle, so it must be prepared again before the seek and
        // play.
        activePlayer.prepare()
        activePlayer.seekTo(resumeIndex, resumePosition)
        activePlayer.playWhenReady = true
        return true
    }

    // Seeks the interference station to the stored position once its duration is known.
    private fun seekToSavedPosition() {
        val localPlayer = interferencePlayer ?: return
        val saved = resumePositionOnInterferenceReady ?: return
        val duration = localPlayer.duration
        // Until the duration is known it is not positive, so the saved value stays pending for the
        // STATE_READY listener. The modulo wraps into the looping stream: saved 250000 ms with a
        // duration of 180000 ms seeks to 70000 ms.
        if (duration > 0) {
            resumePositionOnInterferenceReady = null
            localPlayer.seekTo(saved % duration)
        }
    }

    // Keeps the interference station in line with its settings and the main player.
    private fun refreshPlayback() {
        val localPlayer = interferencePlayer ?: return
        val interference = interferenceSettingsStore.getConfig()
        val playerReady = interference.isEnabled && player?.isPlaying == true

        // When disabled, the stream is unloaded only if one is loaded, so repeated refreshes do
        // nothing.
        if (!interference.isEnabled) {
            if (currentMirrorUrl != null) {
                localPlayer.stop()
                localPlayer.clearMediaItems()
                currentMirrorUrl = null
            }
            return
        }
        val selectedMirror = interference.station
        // Reloads only when the station URL changes, so play/pause refreshes do not restart the
        // stream.
        if (currentMirrorUrl != selectedMirror.streamUrl) {
            currentMirrorUrl = selectedMirror.streamUrl
            localPlayer.setMediaItem(MediaItem.fromUri(selectedMirror.streamUrl))
            localPlayer.prepare()
            // The roaming position is reused only when roaming is active and tuned to this same
            // station; otherwise null drops any stale pending position.
            val activeStation =
                roamingStore.stateFlow.value
                    .takeIf { it.isActive && it.tunedStationId == selectedMirror.id }
            resumePositionOnInterferenceReady = activeStation?.tunedPositionMs
            // Right after prepare the duration is normally unknown, so this usually defers to the
            // STATE_READY listener.
            seekToSavedPosition()
        }
        // playerReady is true only when interference is enabled and the main player is playing.
        if (playerReady) {
            localPlayer.play()
        } else {
            localPlayer.pause()
        }
    }

    private fun refreshNotification() {
        notificationController?.updateActive(
            enabled = roamingStore.enabledFlow.value,
            hasMusicLoaded = player?.isPlaying == true,
        )
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // The interference player is not part of the media session, so it is paused explicitly
        // before the session players are paused and the service stops.
        interferencePlayer?.pause()
        pauseAllPlayersAndStopSelf()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        val session = mediaSession ?: return null
        // Only this app's own package or a trusted controller gets the session; returning null
        // refuses the connection.
        if (controllerInfo.packageName != packageName && !controllerInfo.isTrusted) return null
        return session
    }

    override fun onDestroy() {
        // The scope is cancelled before the players are released so that the collectors stop
        // calling refreshPlayback, and the session is released before the player it wraps.
        SpectrumAnalyzer.reset()
        notificationController?.release()
        notificationController = null
        serviceScope.cancel()
        mediaSession?.release()
        mediaSession = null
        interferencePlayer?.release()
        interferencePlayer = null
        currentMirrorUrl = null
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        fun stopService(context: Context) {
            context.stopService(Intent(context, MusicPlaybackService::class.java))
        }
    }
}
