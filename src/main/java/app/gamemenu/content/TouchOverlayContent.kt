/*
 * Hosts the embedded NDS controller's touch controls in game, in two composables. The overlay
 * turns the settings manager's display-settings stream into lifecycle-aware Compose state, centers
 * the latest value and draws the controller's panels inside a JamPad. The editor opens the
 * full-screen touch editor, with a view model bound to the same manager. Both read the orientation
 * from the current configuration, so a rotation recomposes them with the new orientation.
 */
package app.gamemenu.content

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.touch.radial.LocalRadialTheme
import app.touch.radial.RadialTheme
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerPanels
import com.mellemex.touchinput.radial.settings.panelsFor
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.touchinput.radial.settings.withCentered
import app.input.HapticMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import pointer.JamPad
import input.InputEvent
import pointer.PointerEventSink
import pointer.TouchRuntimeMode
import radial.LocalRadialScale
import radial.layouts.LocalCompactMode
import radial.layouts.LocalOverlayVisible
import toucheditor.TouchEditorMode
import settings.touch.RadialSettingsViewModel
import settings.touch.findSpec
import settings.touch.TouchControlsEditorScreen

/**
 * In-game touch overlay: observes the embedded NDS controller's settings and hosts its two
 * panels full-size on a [JamPad]. Renders nothing while disabled or until settings are available.
 */
@Composable
fun DsTouchOverlayContent(
    enabled: Boolean,
    hapticFeedbackType: HapticMode,
    settingsManager: TouchControllerSettingsManager,
    onInputEvents: (List<InputEvent>) -> Unit,
    inputSink: PointerEventSink,
    runtimeMode: TouchRuntimeMode,
) {
    // Returning before any remember call means that, while disabled, the remembered flow and state
    // below leave the composition, so enabling again starts from a null value.
    if (!enabled) return
    val controllerId = TouchControllerID.EMBEDDED_NDS
    val density = LocalDensity.current
    val safeDrawingInsets = WindowInsets.safeDrawing
    val orientation = currentTouchOrientation()
    // The flow is rebuilt only when the manager, density, safe-drawing insets or orientation
    // change, since each is passed to observeDisplaySettings; otherwise the same instance survives
    // recomposition and collection is not restarted.
    val latestSettingsWithControls = remember(settingsManager, density, safeDrawingInsets, orientation) {
        val source = settingsManager.observeDisplaySettings(
            controllerId = controllerId,
            orientation = orientation,
            density = density,
            insets = safeDrawingInsets,
        )
        // Re-emits each upstream value typed as nullable settings.
        object : Flow<RadialSettings?> {
            // Each value passes through a SettingsEmitter cast, so an upstream value that is
            // neither null nor RadialSettings throws ClassCastException from inside collect.
            override suspend fun collect(collector: FlowCollector<RadialSettings?>) {
                source.collect(SettingsEmitter(collector))
            }
        }
    }.collectAsStateWithLifecycle(initialValue = null)
    // The remember key is the settings object itself, compared by equality, so withCentered runs
    // again only when an unequal value arrives; a null value makes the overlay return and render
    // nothing.
    val panelSettings = remember(settingsOf(latestSettingsWithControls)) {
        settingsOf(latestSettingsWithControls)?.withCentered()
    } ?: return
    // Remembered without keys, so the panel list and theme are created once while this call stays
    // in the composition, and are not recreated on recomposition.
    val panels = remember { TouchControllerID.panelsFor(controllerId) }
    val theme = remember { RadialTheme() }
    JamPad(
        modifier = Modifier.fillMaxSize(),
        onInputEvents = onInputEvents,
        hapticFeedbackType = hapticFeedbackType,
        sink = inputSink,
        runtimeMode = runtimeMode,
    ) {
        // These locals apply only to content inside the pad and override whatever the surrounding
        // composition provides.
        CompositionLocalProvider(
            LocalRadialTheme provides theme,
            LocalRadialScale provides 1f,
            LocalCompactMode provides true,
            LocalOverlayVisible provides false,
        ) {
            // Each panel gets its half of the pad area (a flipped layout swaps them) and the same settings.
            TouchControllerPanels(panels, panelSettings)
        }
    }
}

/** Unwrap the collected state's nullable settings emission. */
fun settingsOf(state: State<RadialSettings?>): RadialSettings? = state.value

/**
 * The touch orientation from the current configuration: landscape when the configuration
 * reports landscape, portrait otherwise.
 */
@Composable
fun currentTouchOrientation(): RadialSettings.Orientation =
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)
        RadialSettings.Orientation.LANDSCAPE
    else
        RadialSettings.Orientation.PORTRAIT

/**
 * Hosts the [TouchControlsEditorScreen] in game for the embedded NDS controller, based on the
 * [TouchControllerID.MELONDS] spec. Renders nothing when no such spec is registered.
 */
@Composable
fun DsTouchControlsEditorContent(
    settingsManager: TouchControllerSettingsManager,
    onClosed: () -> Unit,
) {
    val controllerId = TouchControllerID.EMBEDDED_NDS
    // Remembered without keys, so the spec lookup runs once; a spec registered later is not picked
    // up until this call leaves and re-enters the composition.
    val editController = remember {
        // The MELONDS spec is copied with its controllerId replaced, so the editor works on
        // EMBEDDED_NDS while taking the rest of its spec from MELONDS.
        findSpec(TouchControllerID.MELONDS)?.copy(controllerId = controllerId)
    } ?: return
    // Keyed on the manager, so passing a different manager creates a new view model for the same
    // controller id.
    val editorViewModel = remember(settingsManager) {
        RadialSettingsViewModel(
            manager = settingsManager,
            initialControllerId = controllerId,
        )
    }
    val orientation = currentTouchOrientation()
    // onClose and onDismiss both call onClosed, so either way of leaving the editor reaches the
    // caller through the same callback.
    TouchControlsEditorScreen(
        controller = editController,
        editorContext = TouchEditorMode.IN_GAME,
        onClose = onClosed,
        showKeyboard = true,
        isFoldable = false,
        orientation = orientation,
        radialAdaptiveDefault = true,
        settingsManager = settingsManager,
        onDismiss = onClosed,
        viewModel = editorViewModel,
        isFullscreenEditor = true,
    )
}
