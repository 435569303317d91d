package app.comments

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

// Waits for the first pointer down in the Initial pass, then runs the callback.
private class InitialStateCollector(private val onInitial: () -> Unit) :
    suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(scope: AwaitPointerEventScope) {
        // The Initial pass reaches this ancestor before its children, so the callback runs before
        // any child handles the down.
        scope.awaitFirstDown(pass = PointerEventPass.Initial)
        onInitial()
    }
}
