package app.music

import androidx.compose.runtime.MutableState

/**
 * Unlocked or exclusive remixes play at once. The rest set the expanded flag (the subscription prompt) instead.
 */
class RemixPlayAction(
    private val canExpand: Boolean,
    private val onPlay: (RemixTrack) -> Unit,
    private val remix: RemixTrack,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (canExpand) {
            expandedState.value = true
        } else {
            onPlay(remix)
        }
    }
}
