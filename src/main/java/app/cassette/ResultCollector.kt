package app.cassette

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Waits for a press, marks Record as pressed, plays a haptic and emits the scan start, then waits for the release
 * and emits the scan release.
 */
internal suspend fun AwaitPointerEventScope.collectResult(
    haptics: HapticFeedback,
    emit: (PlaybackEvent) -> Unit,
    direction: ScanDirection,
    recordPressed: MutableState<Boolean>,
) {
    // Presses already consumed by another handler still start a scan, because requireUnconsumed is
    // false.
    val started = awaitFirstDown(requireUnconsumed = false)
    val startedAt = started.uptimeMillis
    setRecordPressed(recordPressed, true)
    haptics.performHapticFeedback(HapticFeedbackType.LongPress)
    emit(PlaybackEvent.ScanStarted(direction))

    val release = waitForUpOrCancellation()
    // Record is cleared before the release is emitted, whether the gesture ended or was cancelled,
    // so it never stays pressed.
    setRecordPressed(recordPressed, false)
    // A release within 280 ms of the press counts as a quick tap; a cancelled gesture never does.
    val queued = release != null && release.uptimeMillis - startedAt < 280L
    emit(PlaybackEvent.ScanReleased(direction, queued))
}

private fun setRecordPressed(recordPressed: MutableState<Boolean>, pressed: Boolean) {
    recordPressed.value = pressed
}
