/*
 * Wraps two MediaPlayer instances loaded from raw resources. The click sound restarts from the
 * beginning on every call, while the looping sound is started or paused and rewound. release()
 * frees both, and neither can be used after it.
 */
package app.cassette

import android.content.Context
import android.media.MediaPlayer
import app.query2.RawResourceIds

class CassetteSoundPlayer(context: Context) {
    /**
     * MediaPlayer.create returns null on failure, so every method uses safe calls and then does
     * nothing.
     */
    private val clickPlayer = MediaPlayer.create(context, RawResourceIds.clickSound)
    private val loopPlayer = MediaPlayer.create(context, RawResourceIds.loopSound)?.apply {
        isLooping = true
    }

    fun playClick() {
        clickPlayer?.run {
            if (isPlaying) pause()
            seekTo(0)
            start()
        }
    }

    fun startLoop() {
        // Start is skipped while the loop is already playing, so a running loop never jumps back
        // to 0.
        loopPlayer?.let { player ->
            if (!player.isPlaying) {
                player.seekTo(0)
                player.start()
            }
        }
    }

    fun stopLoop() {
        loopPlayer?.run {
            if (isPlaying) pause()
            seekTo(0)
        }
    }

    fun release() {
        clickPlayer?.release()
        loopPlayer?.release()
    }
}
