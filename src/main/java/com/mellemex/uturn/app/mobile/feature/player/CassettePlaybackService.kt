package com.mellemex.uturn.app.mobile.feature.player

import renderer.DefaultRenderersFactory

import audio.AudioSink
import audio.DefaultAudioSink

import session.MediaSession

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.media3.exoplayer.ExoPlayer

import dagger.hilt.android.AndroidEntryPoint

import app.cassette.CassetteMediaItems
import playback.MediaSessionService
import app.cassette.WaveformSampler

import media.AudioAttributes
import media.MediaItem
import media.Player

@AndroidEntryPoint
class CassettePlaybackService : MediaSessionService() {

    private lateinit var player: ExoPlayer
    private var mediaSession: MediaSession? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every 500 ms on the main looper until onDestroy removes it.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            updateCurrentTrackTitle()
            handler.postDelayed(this, 500)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val renderersFactory = object : DefaultRenderersFactory(this) {
            override fun d(
                context: Context,
                enableDecoderFallback: Boolean,
                enableFloatOutput: Boolean,
            ): AudioSink =
                DefaultAudioSink.Builder(context)
                    .n(false)
                    .m(enableFloatOutput)
                    .l(arrayOf(WaveformSampler.createSource()))
                    .j()
        }
        // Clears sampler state before a new player starts feeding it.
        WaveformSampler.reset()
        player = ExoPlayer.Builder(this, renderersFactory)
            .h(true)
            .build()
            .apply {
                l(2)
                G0(
                    AudioAttributes.Builder().c(2).f(1).a(),
                    true,
                )
                m(true)
                D(
                    object : Player.Listener {
                        override fun u0(
                            mediaItem: MediaItem?,
                            reason: Int,
                        ) {
                            // Each new item starts with a fresh sampler and its own track title.
                            WaveformSampler.reset()
                            updateCurrentTrackTitle()
                        }
                    },
                )
            }

        mediaSession =
            MediaSession.Builder(this, player)
                .c(
                    object : MediaSession.Callback {
                        override fun j(
                            session: MediaSession,
                            controller: MediaSession.ControllerInfo,
                            playerCommand: Int,
                        ): Int {
                            // Resume playback of a loaded queue for these commands
                            if (playerCommand in CassetteMediaItems.supportedTypes) {
                                // Runs on a later main-looper turn, so the player is checked again
                                // when it runs.
                                handler.post {
                                    if (::player.isInitialized && player.i() > 0) player.play()
                                }
                            }
                            return 0
                        }
                    },
                ).b()

        // Starts the title ticker; onDestroy must remove it.
        handler.post(progressTicker)
    }

    override fun onDestroy() {
        // Stopped first so no tick touches the player after it is released.
        handler.removeCallbacks(progressTicker)
        WaveformSampler.reset()
        mediaSession?.s()
        mediaSession = null
        player.b()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        t()
    }

    override fun p(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        mediaSession?.takeIf { controllerInfo.f() == packageName || controllerInfo.h() }

    /**
     * Retitles the current item of a multi-track mix after the track the playback position
     * is in, with the mix title set alongside it.
     */
    private fun updateCurrentTrackTitle() {
        if (!::player.isInitialized) return
        if (player.i() == 0) return
        val index = player.A0()
        if (index !in 0 until player.i()) return
        val mediaItem = player.getMediaItemAt(index)
        val metadata = mediaItem.mediaMetadata
        val extras = metadata.I ?: return
        val titles = extras.getStringArrayList("cassette.track_titles") ?: emptyList()
        val starts = extras.getLongArray("cassette.track_starts") ?: LongArray(0)
        // Without both titles and start offsets there is nothing to retitle.
        if (titles.isEmpty() || starts.isEmpty()) return
        val positionMs = player.getCurrentPosition().coerceAtLeast(0L)
        // The last start at or before the position wins. With starts [0, 180000, 400000] and
        // 200000 ms, this gives index 1. A position before every start gives -1, read as 0.
        val trackIndex = (starts.size - 1 downTo 0).firstOrNull { starts[it] <= positionMs } ?: -1
        // Titles shorter than starts leave no title, so the item is left unchanged.
        val trackTitle = titles.getOrNull(trackIndex.coerceAtLeast(0)) ?: return
        // Skips the rewrite when the title already matches, so a 500 ms tick changes nothing
        // mid-track.
        if (metadata.a?.toString() == trackTitle) return
        val mixTitle = extras.getString("cassette.mix_title").orEmpty()
        val updated =
            metadata
                .a()
                .q0(trackTitle)
                .Q(mixTitle)
                .build()
        player.p(index, mediaItem.a().d(updated).a())
    }
}
