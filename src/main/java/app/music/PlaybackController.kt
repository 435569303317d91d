/*
 * Wraps a Media3 MediaController with the app's playback actions: queueing an album or a remix,
 * transport toggles, skip behavior and queue trimming. Each play path sets the items, then calls
 * prepare, then play.
 */
package app.music

import androidx.media3.common.Player
import androidx.media3.session.MediaController
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicTrack

class PlaybackController(
    private val controller: MediaController,
) {
    fun stop() = controller.stop()

    fun pause() = controller.pause()

    fun togglePlayPause() {
        // playWhenReady counts as playing, so a tap while buffering pauses playback instead of
        // starting it again.
        if (controller.isPlaying || controller.playWhenReady) controller.pause() else controller.play()
    }

    fun toggleShuffle() {
        controller.shuffleModeEnabled = !controller.shuffleModeEnabled
    }

    /**
     * Cycles off → all → one → off; any other value falls back to off.
     */
    fun cycleRepeatMode() {
        controller.repeatMode =
            when (controller.repeatMode) {
                Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ALL
                Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ONE
                else -> Player.REPEAT_MODE_OFF
            }
    }

    fun playQueue() {
        if (controller.mediaItemCount == 0) return
        controller.prepare()
        controller.play()
    }

    fun playAlbum(
        album: MusicAlbum,
        tracks: List<MusicTrack>,
        startIndex: Int,
        platformId: String? = null,
        sourceTrackCount: Int = tracks.size,
    ) {
        if (tracks.isEmpty()) return
        controller.setMediaItems(
            tracks.map { MediaItemFactory.trackToMediaItem(it, album, platformId, sourceTrackCount) },
            startIndex.coerceIn(0, tracks.lastIndex),
            0L,
        )
        controller.prepare()
        controller.play()
    }

    fun playRemix(
        remix: RemixTrack,
        startPositionMs: Long = 0L,
    ) {
        controller.setMediaItem(MediaItemFactory.toMediaItem(remix))
        controller.prepare()
        if (startPositionMs > 0L) {
            controller.seekTo(startPositionMs)
        }
        controller.play()
    }

    fun restartOrPrevious() {
        // More than 3 s into a track that has a previous item restarts the current track;
        // otherwise the controller's own previous behavior applies.
        if (controller.currentPosition > 3_000L && controller.hasPreviousMediaItem()) {
            controller.seekTo(0L)
        } else {
            controller.seekToPrevious()
        }
    }

    fun seekTo(positionMs: Long) = controller.seekTo(positionMs)

    /** The skip buttons of the mini player and the player panel. */
    fun previous() = restartOrPrevious()

    fun next() = controller.seekToNext()

    /** After a playback error: prepare the current item again and play. */
    fun retryPlayback() {
        controller.prepare()
        controller.play()
    }

    /**
     * Only items carrying an album id are trimmed. The target comes from previewCount of the
     * stored source count, and that count defaults to the current queue length.
     */
    fun trimQueueToAlbumSize() {
        val extras = controller.currentMediaItem?.mediaMetadata?.extras ?: return
        val albumId = extras.getString("music.album_id")?.takeIf { it.isNotBlank() } ?: return
        val target =
            previewCount(
                extras.getInt("music.source_track_count", controller.mediaItemCount),
            )
        if (controller.mediaItemCount <= target) return
        // If the current item would be removed, playback first moves to the first item.
        if (controller.currentMediaItemIndex >= target) {
            controller.seekToDefaultPosition(0)
        }
        // Removes every item from the target index up to the end of the queue.
        controller.removeMediaItems(target, controller.mediaItemCount)
    }
}
