/*
 * Hosts an ArcadeNaming view full-screen through AndroidView and collects its event stream while
 * the screen is resumed. consumeEvent currently discards every event. The view is created once by
 * remember, and the same instance is passed to HandleGamePadEvents.
 */
package app.gamepad

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import controls.ArcadeNaming
import events.GamePadEvent

@Composable
fun GamePadScreen(modifier: Modifier = Modifier) {
    val context = LocalContext.current

    // remember keeps one instance across recompositions, so the AndroidView factory and the event
    // collector share the same view.
    val gamePad = remember { ArcadeNaming(GamePadDefaults.config(), 8f, context) }
    Box(modifier.fillMaxSize()) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { gamePad }
        )
    }
    HandleGamePadEvents(gamePad)
}

@Composable
fun HandleGamePadEvents(gamePad: ArcadeNaming) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on gamePad, so collection is cancelled and relaunched only if the view
    // instance changes.
    LaunchedEffect(gamePad) {
        // flowWithLifecycle stops collecting whenever the lifecycle drops below RESUMED and
        // restarts it on resume.
        gamePad.events()
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .collect { consumeEvent(it) }
    }
}

// Events are collected while resumed but currently ignored.
private fun consumeEvent(event: GamePadEvent) {
}
