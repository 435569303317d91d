/*
 * Click handler that stores its remix in the shared state holder, replacing any earlier selection.
 */
package app.music

import androidx.compose.runtime.MutableState

class RemixClickAction(
    private val remix: RemixTrack,
    private val remixState: MutableState<RemixTrack?>,
) : () -> Unit {

    override fun invoke() {
        remixState.value = remix
    }
}
