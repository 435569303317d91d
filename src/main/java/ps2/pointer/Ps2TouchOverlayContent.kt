/*
 * Chooses between the PS2 touch controls editor and the live touch overlay, and builds the live
 * overlay's state. When the editor is visible, it shows the editor for the chosen variant and
 * returns. Otherwise it collects landscape display settings for the active controller, waits for
 * the first value, centres it and hands it to Ps2TouchControlsContent. That composable draws the
 * controller panels inside JamPad and lays a full-size input layer over them. The layer's
 * callbacks turn pad state changes into input events, record floating analog centres and attach
 * the low-latency pointer tracker to a handler registry.
 */
package ps2.pointer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerPanels
import com.mellemex.touchinput.radial.settings.panelsFor
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.touchinput.radial.settings.withCentered
import controlmap.LocalControlIdMap
import haptics.HapticFeedbackType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import overlay.LocalTouchEditorActive
import overlay.LocalTouchOverlayActive
import input.InputEvent
import padevents.InputChangeTracker
import padstate.PadState
import pointer.JamPad
import pointer.ManifestAsset
import pointer.PointerController
import pointer.PointerEventSink
import com.mellemex.uturn.app.R
import radial.LocalControlRegistry
import radial.LocalRadialControllerSync
import radial.LocalRadialScale
import ps2.pointer.RadialControllerSync
import settings.touch.RadialSettingsViewModel
import settings.touch.TouchControlsEditor
import settings.touch.TouchControlsEntry
import toucheditor.TouchEditorMode
import settings.touch.TouchEditorVariantOption
import settings.touch.layoutTypeOf
import ps2.pointer.Ps2ControlMap.pointerInput

/**
 * The order of this list is the order in which the editor offers the variants.
 */
val controllerIds = listOf(
    TouchControllerID.PS2_DIGITAL,
    TouchControllerID.PS2_SINGLE_ANALOG,
    TouchControllerID.PS2_DUAL_ANALOG
)

@Composable
internal fun Ps2TouchOverlayContent(
    allowTouchOverlay: Boolean,
    editorVisible: Boolean,
    fullScreenOverlayContainer: Boolean,
    controllerId: TouchControllerID?,
    editorControllerId: TouchControllerID,
    hapticFeedbackType: HapticFeedbackType,
    allowDiagonalMovement: Boolean,
    isAutoScale: Boolean,
    gamepadAxisStickScale: Float,
    gamepadButtonStickScale: Float,
    settingsManager: TouchControllerSettingsManager,
    onInputEvents: (List<InputEvent>) -> Unit,
    inputSink: PointerEventSink,
    runtimeMode: ManifestAsset,
    onSurfaceRightStick: (Float, Float) -> Unit,
    onSelectEditorVariant: (TouchControlsEntry) -> Unit,
    onEditorSave: () -> Unit,
    onEditorCancel: () -> Unit
) {
    // With neither the overlay nor the editor allowed, nothing is composed at all.
    if (!allowTouchOverlay && !editorVisible) return
    // The editor takes precedence and returns early, so the editor and the live overlay are never
    // composed together.
    if (editorVisible) {
        // The view model is keyed only on settingsManager, so it survives recomposition for as
        // long as the same manager instance is passed in.
        val viewModel = remember(settingsManager) {
            RadialSettingsViewModel(settingsManager, editorControllerId)
        }
        val editingEntry = createDefaultSettings(editorControllerId)
        // Keying on the editor's controller id discards the editor's remembered state whenever a
        // different variant is selected.
        key(editorControllerId) {
            // Each option's label comes from variantEnRes. createDefaultSettings always sets it
            // for these ids, so requireNotNull does not throw here.
            val variantOptions = controllerIds.map { variantId ->
                val entry = createDefaultSettings(variantId)
                TouchEditorVariantOption(
                    controllerId = variantId,
                    labelRes = requireNotNull(entry.variantEnRes),
                    style = layoutTypeOf(variantId)
                )
            }
            // Orientation is fixed to landscape and rotation is disabled. onFinish cancels, while
            // finishBtnContent saves.
            TouchControlsEditor(
                controllerEntry = editingEntry,
                radialContainer = TouchEditorMode.IN_GAME,
                onFinish = onEditorCancel,
                allowTouchOverlay = true,
                allowTouchRotation = false,
                orientation = RadialSettings.Orientation.LANDSCAPE,
                fullScreenOverlayContainer = true,
                radialSettingsManager = settingsManager,
                supportedControllerVariants = variantOptions,
                onSelectControllerVariant = onSelectEditorVariant,
                finishBtnContent = onEditorSave,
                controllerSettingsViewModel = viewModel
            )
        }
        return
    }
    // Without an active controller id, the live overlay draws nothing.
    if (controllerId == null) return
    val density = LocalDensity.current
    val insets = WindowInsets.safeDrawing
    // A change in any of the four keys builds a new upstream flow, and the lifecycle collection
    // below restarts on it.
    val touchSettingsFlow = remember(controllerId, settingsManager, density, insets) {
        val upstream = settingsManager.observeDisplaySettings(
            controllerId,
            RadialSettings.Orientation.LANDSCAPE,
            density,
            insets
        )
        // Exposes the upstream values typed as display settings.
        object : Flow<RadialSettings> {
            // Each collect starts a fresh upstream collection, and every value passes through
            // SettingsCollector's cast.
            override suspend fun collect(collector: FlowCollector<RadialSettings>) {
                upstream.collect(SettingsCollector(collector))
            }
        }
    }
    // The state holds null until the first emission, and collection pauses while the lifecycle is
    // below STARTED.
    val touchSettingsState = touchSettingsFlow.collectAsStateWithLifecycle(initialValue = null)
    val resolvedTouchSettings = readDisplaySettings(touchSettingsState)
    // While no settings have arrived, the function returns and no controls are drawn; withCentered
    // is applied on every recomposition.
    val displaySettings = resolvedTouchSettings?.withCentered() ?: return
    Ps2TouchControlsContent(
        controllerId = controllerId,
        displaySettings = displaySettings,
        hapticFeedbackType = hapticFeedbackType,
        allowDiagonalMovement = allowDiagonalMovement,
        isAutoScale = isAutoScale,
        scaleX = gamepadAxisStickScale,
        scaleY = gamepadButtonStickScale,
        onInputEvents = onInputEvents,
        inputSink = inputSink,
        runtimeMode = runtimeMode,
        onSurfaceRightStick = onSurfaceRightStick
    )
}

/**
 * The cast lets null through because the target type is nullable; any other non-RadialSettings
 * value throws ClassCastException.
 */
private fun readDisplaySettings(touchSettingsState: State<*>): RadialSettings? {
    return touchSettingsState.value as RadialSettings?
}

/**
 * Builds the editor entry for a PS2 variant. Both variant labels use the same string resources:
 * digital and single analog map to their own strings, and every other id, dual analog included,
 * gets the dual analog string.
 */
fun createDefaultSettings(
    controllerId: TouchControllerID
): TouchControlsEntry {
    return TouchControlsEntry(
        id = controllerId,
        nameEnRes = R.string.ps2_controller_title,
        nameFaRes = R.string.ps2_controller_subtitle,
        iconRes = R.drawable.ic_ps2_controller,
        fullScreenOverlayContainer = true,
        variantEnRes = when (controllerId) {
            TouchControllerID.PS2_DIGITAL -> com.mellemex.uturn.app.R.string.ps2_digital
            TouchControllerID.PS2_SINGLE_ANALOG -> com.mellemex.uturn.app.R.string.ps2_single_analog
            else -> com.mellemex.uturn.app.R.string.ps2_dual_analog
        },
        variantFaRes = when (controllerId) {
            TouchControllerID.PS2_DIGITAL -> com.mellemex.uturn.app.R.string.ps2_digital
            TouchControllerID.PS2_SINGLE_ANALOG -> com.mellemex.uturn.app.R.string.ps2_single_analog
            else -> com.mellemex.uturn.app.R.string.ps2_dual_analog
        }
    )
}

/**
 * Draws the controller panels under a full-size input layer and keeps the pad state, floating
 * analog centres and pointer handler registry that the layer's callbacks update.
 */
@Composable
internal fun Ps2TouchControlsContent(
    controllerId: TouchControllerID,
    displaySettings: RadialSettings,
    hapticFeedbackType: HapticFeedbackType,
    allowDiagonalMovement: Boolean,
    isAutoScale: Boolean,
    scaleX: Float,
    scaleY: Float,
    onInputEvents: (List<InputEvent>) -> Unit,
    inputSink: PointerEventSink,
    runtimeMode: ManifestAsset,
    onSurfaceRightStick: (Float, Float) -> Unit
) {
    val controllerVisual = remember(controllerId) {
        TouchControllerID.panelsFor(controllerId)
    }
    // This is remembered with no keys, so it survives controller changes, and it owns a
    // PointerController separate from pointerController below.
    val controllerSync = remember {
        RadialControllerSync(PointerController())
    }
    // The registry is rebuilt whenever displaySettings changes by equality, so the bounds it holds
    // match the panels drawn.
    val settingsRegistry = remember(controllerId, displaySettings) {
        RadialControlRegistry(displaySettings)
    }
    // Switching controllers resets the pad to a fresh PadState, so no pressed state carries
    // across.
    val padInputState = remember(controllerId) {
        mutableStateOf(PadState())
    }
    // This holds the floating analog centres reported by the input layer and starts empty for each
    // controller.
    val controlIdMap = remember(controllerId) {
        mutableStateOf<Map<*, *>>(emptyMap<Any?, Any?>())
    }
    val pointerController = remember(controllerId) {
        PointerController()
    }
    // In LOW_LATENCY mode the set of simulated controls is empty; in any other mode it starts from
    // defaultInputEvents().
    val inputEvents = remember(runtimeMode, controllerId) {
        mutableStateOf(
            if (runtimeMode == ManifestAsset.LOW_LATENCY) emptySet() else defaultInputEvents()
        )
    }
    val inputChanges = remember(controllerId) {
        InputChangeTracker()
    }
    // pointerController is itself keyed on controllerId, so this holder is effectively one per
    // controller.
    val rootRegistry = remember(controllerId, pointerController) {
        PointerHandlerRegistryHolder(pointerController)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // JamPad is disabled in LOW_LATENCY mode, where the input layer routes pointers through
        // the tracker instead.
        JamPad(
            modifier = Modifier
                .fillMaxSize(),
            sink = inputSink,
            controller = pointerController,
            runtimeMode = runtimeMode,
            enabled = runtimeMode != ManifestAsset.LOW_LATENCY,
            hapticFeedbackType = hapticFeedbackType,
            simulatedControls = inputEvents,
            simulatedState = padInputState
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Reading controlIdMap.value here makes the panels recompose when new floating
                // analog centres are stored.
                CompositionLocalProvider(
                    LocalControlRegistry provides settingsRegistry,
                    LocalControlIdMap provides controlIdMap.value,
                    LocalRadialControllerSync provides controllerSync,
                    LocalRadialScale provides 1.0f,
                    LocalTouchOverlayActive provides true,
                    LocalTouchEditorActive provides false
                ) {
                    // The left pad and the right pad, each in its half (a flipped layout swaps them).
                    TouchControllerPanels(controllerVisual, displaySettings)
                }
            }
        }
        // This box comes later in the parent Box, so it sits above JamPad. Note that
        // centerRightStickOnSurface is driven by allowDiagonalMovement.
        Box(
            modifier = Modifier.fillMaxSize().pointerInput(
                controlBounds = settingsRegistry,
                centerRightStickOnSurface = allowDiagonalMovement,
                layoutEditMode = false,
                touchpadScaleX = scaleX,
                touchpadScaleY = scaleY,
                runtimeMode = runtimeMode,
                onInputState = { next ->
                    if (padInputState.value != next) {
                        // An equal state produces no events. The tracker computes events from the
                        // new state before padInputState is replaced, so it never sees a stale
                        // stored value.
                        onInputEvents(inputChanges.eventsFor(next))
                        padInputState.value = next
                    }
                },
                onLowLatencyState = { router ->
                    navigateToRouter(
                        pointerHandlers = rootRegistry,
                        registry = settingsRegistry,
                        router = router
                    )
                },
                onFloatingAnalogCenters = { next ->
                    updateSettingsMap(
                        settingsValue = controlIdMap,
                        value = next
                    )
                },
                onSurfaceRightStick = onSurfaceRightStick
            )
        )
    }
}

/**
 * Skips the write when the map is equal by content, so repeated identical centre reports leave the
 * state untouched.
 */
private fun updateSettingsMap(
    settingsValue: MutableState<Map<*, *>>,
    value: Map<*, *>
) {
    if (settingsValue.value != value) {
        settingsValue.value = value
    }
}

/**
 * Binds the low-latency tracker and the current control registry into the per-controller handler
 * holder.
 */
private fun navigateToRouter(
    pointerHandlers: PointerHandlerRegistryHolder,
    registry: RadialControlRegistry,
    router: Ps2PointerTracker
) {
    pointerHandlers.attach(
        router,
        registry
    )
}
