/*
 * Runs the callback currently held in the state whenever an emitted pair's first value is true.
 * False emissions do nothing.
 */
package app.comments

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

private class VisibilityCollector(
    private val callbackState: State<() -> Unit>
) : FlowCollector<Pair<Boolean, *>> {
    override suspend fun emit(value: Pair<Boolean, *>) {
        if (value.first) callbackState.value.invoke()
    }
}
