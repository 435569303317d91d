package mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel base for reducer + intent + effect MVI flows.
 */
abstract class MviViewModel<UiState : MviUiState, Intent : MviIntent, Effect : MviEffect>(
    initialState: UiState,
) : ViewModel() {
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    /**
     * BUFFERED uses the channel's default capacity. receiveAsFlow gives each effect to exactly one
     * collector, so two collectors split effects between them.
     */
    private val effectChannel = Channel<Effect>(capacity = Channel.BUFFERED)
    val effects: Flow<Effect> = effectChannel.receiveAsFlow()

    /** The same flow as [state], under the name some screens read. */
    val uiState: StateFlow<UiState> get() = state

    /** Backs [updateState]; a view model's own updateState member takes precedence over it. */
    internal fun applyStateUpdate(reducer: (UiState) -> UiState) {
        mutableState.update(reducer)
    }

    /** Entry points for a screen's intents; each view model overrides the one its screen calls. */
    open fun handleIntent(intent: Intent) {}

    open fun onIntent(intent: Intent) {}

    open fun dispatch(intent: Intent) {}

    protected fun setState(newState: UiState) {
        mutableState.value = newState
    }

    protected fun reduce(reducer: (UiState) -> UiState) {
        // update may run reducer more than once under contention, so it must be pure.
        mutableState.update(reducer)
    }

    protected fun emitEffect(effect: Effect) {
        val channelResult = effectChannel.trySend(effect)
        // trySend fails when the buffer is full or closed; this throws instead of dropping the
        // effect.
        check(channelResult.isSuccess) {
            "Failed to emit MVI effect: $effect"
        }
    }
}

/**
 * Replaces the state with what [reducer] returns. The current state is both the receiver and the
 * argument, so either `this` or `it` may be used inside.
 */
fun <S : UiState> MviViewModel<S, *, *>.updateState(reducer: S.(S) -> S) {
    applyStateUpdate { it.reducer(it) }
}
