/*
 * Runs a Media3 session service that plays a looping cassette queue on ExoPlayer and feeds its
 * audio through a WaveformSampler processor. onCreate builds the player, then the session around
 * it, then starts a main-thread ticker. Every 500 ms the ticker retitles the current item from the
 * track list kept in its metadata extras. Item transitions reset the sampler and retitle at once.
 * onDestroy stops the ticker before releasing the session and player, and removing the task pauses
 * all players and stops the service.
 */
package com.mellemex.uturn.app.mobile.feature.player

import androidx.media3.exoplayer.DefaultRenderersFactory

import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink

import androidx.media3.session.MediaSession

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.media3.exoplayer.ExoPlayer

import dagger.hilt.android.AndroidEntryPoint
import player.BaseCassettePlaybackService

import app.cassette.supportedTypes
import androidx.media3.session.MediaSessionService
import app.cassette.WaveformSampler

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player

@AndroidEntryPoint
class CassettePlaybackService : BaseCassettePlaybackService() {

    private lateinit var player: ExoPlayer
    private var mediaSession: MediaSession? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself on the main looper every 500 ms until onDestroy removes it.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            updateCurrentTrackTitle()
            handler.postDelayed(this, 500)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Float output is forced off whatever is requested, and the sampler is passed in as the
        // sink's audio processor.
        val renderersFactory = object : DefaultRenderersFactory(this) {
            override fun buildAudioSink(
                context: Context,
                enableFloatOutput: Boolean,
                enableAudioTrackPlaybackParams: Boolean,
            ): AudioSink =
                DefaultAudioSink.Builder(context)
                    .setEnableFloatOutput(false)
                    .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                    .setAudioProcessors(arrayOf(WaveformSampler.createSource()))
                    .build()
        }
        // Clears sampler state before the new player begins feeding it.
        WaveformSampler.reset()
        // Lazy preparation defers preparing media sources until they are needed.
        player = ExoPlayer.Builder(this, renderersFactory)
            .setUseLazyPreparation(true)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ALL
                // The true flag makes the player handle audio focus itself.
                setAudioAttributes(
                    AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(),
                    true,
                )
                // Playback pauses when output becomes noisy, such as when headphones are
                // unplugged.
                setHandleAudioBecomingNoisy(true)
                addListener(
                    object : Player.Listener {
                        override fun onMediaItemTransition(
                            mediaItem: MediaItem?,
                            reason: Int,
                        ) {
                            // A new item starts with fresh sampler data and gets its track title
                            // now rather than at the next tick.
                            WaveformSampler.reset()
                            updateCurrentTrackTitle()
                        }
                    },
                )
            }

        mediaSession =
            MediaSession.Builder(this, player)
                // Its own id: the music player's session (default id) runs beside it when the deck is opened from the music.
                .setId("cassette")
                .setCallback(
                    object : MediaSession.Callback {
                        // For commands in supportedTypes, a play is posted to run after this
                        // callback returns, and only if a queue is loaded; 0 is returned for every
                        // command.
                        override fun onPlayerCommandRequest(
                            session: MediaSession,
                            controller: MediaSession.ControllerInfo,
                            playerCommand: Int,
                        ): Int {
                            // Resume playback of a loaded queue for these commands
                            if (playerCommand in supportedTypes) {
                                handler.post {
                                    if (::player.isInitialized && player.mediaItemCount > 0) player.play()
                                }
                            }
                            return 0
                        }
                    },
                ).build()

        // Started only after the player exists; ticks return early while the queue is empty.
        handler.post(progressTicker)
    }

    override fun onDestroy() {
        // The ticker is removed first, so no tick can touch a released player.
        handler.removeCallbacks(progressTicker)
        WaveformSampler.reset()
        mediaSession?.release()
        mediaSession = null
        player.release()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        pauseAllPlayersAndStopSelf()
    }

    /**
     * Only controllers from this package or ones the system trusts get the session; others receive
     * null and cannot connect.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        mediaSession?.takeIf { controllerInfo.packageName == packageName || controllerInfo.isTrusted }

    /**
     * Retitles the current item of a multi-track mix after the track the playback position
     * is in, with the mix title set alongside it.
     */
    private fun updateCurrentTrackTitle() {
        if (!::player.isInitialized) return
        if (player.mediaItemCount == 0) return
        val index = player.currentMediaItemIndex
        if (index !in 0 until player.mediaItemCount) return
        val mediaItem = player.getMediaItemAt(index)
        val metadata = mediaItem.mediaMetadata
        val extras = metadata.extras ?: return
        // Missing keys become empty here, and the next check then ends the update.
        val titles = extras.getStringArrayList("cassette.track_titles") ?: emptyList()
        val starts = extras.getLongArray("cassette.track_starts") ?: LongArray(0)
        if (titles.isEmpty() || starts.isEmpty()) return
        val positionMs = player.getCurrentPosition().coerceAtLeast(0L)
        // Scans the starts from the end for the last one at or before the position. With starts
        // [0, 180000, 420000] and a position of 200000 ms, index 1 is chosen. A position before
        // every start gives -1.
        val trackIndex = (starts.size - 1 downTo 0).firstOrNull { starts[it] <= positionMs } ?: -1
        // A -1 index falls back to the first title; a titles list shorter than starts ends the
        // update here.
        val trackTitle = titles.getOrNull(trackIndex.coerceAtLeast(0)) ?: return
        // Returning on an unchanged title keeps the item from being replaced on every tick.
        if (metadata.title?.toString() == trackTitle) return
        val mixTitle = extras.getString("cassette.mix_title").orEmpty()
        val updated =
            metadata
                .buildUpon()
                .setTitle(trackTitle)
                .setArtist(mixTitle)
                .build()
        // The replacement differs from the current item only in title and artist.
        player.replaceMediaItem(index, mediaItem.buildUpon().setMediaMetadata(updated).build())
    }
}
