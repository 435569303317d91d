package pointer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import app.input.HapticMode
import buttons.SimulatedControl
import contribution.PointerContribution
import gesture.PointerRecord
import input.InputEvent
import padevents.InputChangeTracker

/**
 * The on-screen pad: a [PointerHandlerRegistry] the [content]'s controls register with, fed from
 * this area's pointers. By [runtimeMode]: LEGACY folds the handlers' input and reports the changes
 * to [onInputEvents]; SHADOW also applies each handler's share to [controller] as it is computed;
 * LOW_LATENCY applies every handler's input to [controller] directly. The controller passes its
 * changes on to [sink]. The controls show the folded state, in which the [simulatedControls] take
 * their values from [simulatedState] (input an outside pointer layer computes for this pad).
 * [hapticFeedbackType] gives a tick when a key goes down (and up, for PRESS_RELEASE).
 */
@Composable
fun JamPad(
    modifier: Modifier = Modifier,
    onInputEvents: (List<InputEvent>) -> Unit = {},
    sink: PointerEventSink? = null,
    controller: PointerController = remember { PointerController() },
    runtimeMode: TouchRuntimeMode = TouchRuntimeMode.LEGACY,
    enabled: Boolean = true,
    hapticFeedbackType: HapticMode = HapticMode.NONE,
    simulatedControls: State<Set<SimulatedControl>>? = null,
    simulatedState: State<PointerContribution>? = null,
    content: @Composable PointerHandlerRegistry.() -> Unit,
) {
    val registry = remember(controller) { PointerHandlerRegistry(controller) }
    registry.mode = runtimeMode
    val changes = remember(registry) { InputChangeTracker() }
    val ownState = remember(registry) { mutableStateOf(PointerContribution()) }
    val reportEvents = rememberUpdatedState(onInputEvents)
    DisposableEffect(controller, sink) {
        controller.sink = sink
        onDispose { controller.sink = null }
    }
    DisposableEffect(registry) {
        registry.changeListener = { next ->
            ownState.value = next
            val events = changes.eventsFor(next)
            if (events.isNotEmpty()) reportEvents.value(events)
        }
        onDispose { registry.changeListener = null }
    }
    val simulated = simulatedState?.value
    val shown = if (simulated == null) ownState.value else registry.applySimulatedControls(
        simulatedControls?.value.orEmpty(),
        ownState.value,
        simulated,
    )
    val haptics = LocalHapticFeedback.current
    val lastShown = remember(registry) { arrayOf(PointerContribution()) }
    SideEffect {
        val previous = lastShown[0]
        lastShown[0] = shown
        registry.stateHolder.value = shown
        val pressed = (shown.pressedKeys - previous.pressedKeys).isNotEmpty()
        val released = (previous.pressedKeys - shown.pressedKeys).isNotEmpty()
        if (hapticFeedbackType != HapticMode.NONE && pressed ||
            hapticFeedbackType == HapticMode.PRESS_RELEASE && released
        ) {
            haptics.performHapticFeedback(HapticFeedbackType.VirtualKey)
        }
    }
    Box(
        modifier = modifier.pointerInput(registry, enabled, runtimeMode) {
            if (!enabled) return@pointerInput
            try {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        val pointers = event.changes.map { PointerRecord(it.id.value, it.position, it.pressed) }
                        if (runtimeMode == TouchRuntimeMode.LOW_LATENCY) {
                            registry.updateRelativeEvents(pointers)
                        } else {
                            registry.changeListener?.invoke(registry.processEvents(pointers))
                        }
                        event.changes.forEach { it.consume() }
                    }
                }
            } finally {
                // Nothing stays held once the pad stops listening.
                registry.resetState()
                registry.changeListener?.invoke(PointerContribution())
            }
        },
    ) {
        registry.content()
    }
}
