/*
 * Lists the events that drive playback: choosing a playlist, stop, play toggle, pressing and
 * releasing a scan in a direction, playback end and position reports, and volume steps.
 */
package app.cassette

sealed interface PlaybackEvent {
    data class SelectPlaylist(val index: Int) : PlaybackEvent

    data object Stop : PlaybackEvent

    data object TogglePlay : PlaybackEvent

    data class ScanStarted(val direction: ScanDirection) : PlaybackEvent

    data class ScanReleased(
        val direction: ScanDirection,
        val shortTap: Boolean,
    ) : PlaybackEvent

    data object PlaybackEnded : PlaybackEvent

    data class PlaybackPositionChanged(val positionMs: Long) : PlaybackEvent

    data object VolumeUp : PlaybackEvent

    data object VolumeDown : PlaybackEvent
}
