package mvi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects a one-shot [effects] stream while lifecycle-aware Compose collection is active.
 */
@Composable
fun <Effect : MviEffect> CollectMviEffect(
    effects: Flow<Effect>,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    onEffect: (Effect) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Always dispatch to the latest callback without restarting collection.
    val currentOnEffect by rememberUpdatedState(onEffect)
    // Collection restarts only when the flow, owner or threshold changes; callback changes go
    // through currentOnEffect instead.
    LaunchedEffect(effects, lifecycleOwner, lifecycleState) {
        // Collection is cancelled whenever the lifecycle drops below lifecycleState and starts
        // again when it climbs back, so effects are never handled while stopped.
        lifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
            effects.collect { currentOnEffect(it) }
        }
    }
}

/**
 * Route wrapper that exposes a single state surface and a single effect dispatcher to the screen content.
 */
@Composable
fun <UiState : MviUiState, Intent : MviIntent, Effect : MviEffect> MviRoute(
    state: StateFlow<UiState>,
    effects: Flow<Effect>,
    onIntent: (Intent) -> Unit,
    onEffect: (Effect) -> Unit,
    content: @Composable (UiState, (Intent) -> Unit) -> Unit,
) {
    // Collection stops below STARTED; value keeps the last state seen.
    val uiState = state.collectAsStateWithLifecycle()
    // Uses the default STARTED threshold, matching the state collection above.
    CollectMviEffect(effects = effects, onEffect = onEffect)
    content(uiState.value, onIntent)
}

/** [CollectMviEffect] on this effect stream, at the default STARTED threshold. */
@Composable
fun <Effect : MviEffect> Flow<Effect>.collectEffect(onEffect: (Effect) -> Unit) {
    CollectMviEffect(effects = this, onEffect = onEffect)
}
