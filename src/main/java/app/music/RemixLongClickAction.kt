/*
 * Long-press handler that stores its remix in the shared state, as RemixClickAction does.
 */
package app.music

import androidx.compose.runtime.MutableState

class RemixLongClickAction(
    private val remix: RemixTrack,
    private val remixState: MutableState<RemixTrack?>,
) : () -> Unit {

    override fun invoke() {
        remixState.value = remix
    }
}
