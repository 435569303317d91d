/*
 * Handles pointer input for one media asset. A quick tap runs onTap if the asset is already
 * selected, or otherwise reports the asset through onItemClick. A hold past the long-press timeout
 * only sets pressState while the pointer stays down. enabled and selected are fixed when the
 * handler is built.
 */
package app.comments

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentMediaAsset

private class LongPressPointerHandler(
    private val enabled: Boolean,
    private val selected: Boolean,
    private val item: RomCommentMediaAsset,
    private val onItemClick: (RomCommentMediaAsset) -> Unit,
    private val onTap: () -> Unit,
    private val pressState: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            // requireUnconsumed = false lets a gesture start even if another modifier already
            // consumed the down event.
            awaitFirstDown(requireUnconsumed = false)
            // A release before the long-press timeout counts as a tap; otherwise the
            // pressed state is shown until the pointer goes up.
            val releasedBeforeLongPress = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                waitForUpOrCancellation()
            }

            if (releasedBeforeLongPress != null) {
                if (enabled) {
                    if (selected) {
                        onTap()
                    } else {
                        onItemClick(item)
                    }
                }
                // Returning here skips the pressed-state path, so a tap never touches pressState.
                return@awaitEachGesture
            }

            // A long press fires no click callback; it only shows the pressed state until release
            // or cancellation.
            updatePressState(pressState, true)
            waitForUpOrCancellation()
            updatePressState(pressState, false)
        }
    }
}

private fun updatePressState(pressState: MutableState<Boolean>, pressed: Boolean) {
    pressState.value = pressed
}
