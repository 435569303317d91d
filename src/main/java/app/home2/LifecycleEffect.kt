package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/** Collects [flow] while the screen's lifecycle is at least [minState], handing each value to [onEach]. */
@Composable
fun <T> LifecycleEffect(flow: Flow<T>, minState: Lifecycle.State, onEach: (T) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnEach = rememberUpdatedState(onEach)
    LaunchedEffect(flow, lifecycleOwner, minState) {
        lifecycleOwner.repeatOnLifecycle(minState) {
            flow.collect { currentOnEach.value(it) }
        }
    }
}
