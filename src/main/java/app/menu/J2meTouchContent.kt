/*
 * Provides the J2ME touch controls: a loading screen, the in-game pads and a full-screen editor
 * for their layout. The in-game path reads the current orientation, density and safe-drawing
 * insets, observes the matching display settings from the manager, and passes them with the layout
 * mode and the bounds registry to the pads through composition locals. JamPad sends pointer input
 * to the handler in two ways: to its onEvents method and to the handler itself as the sink. The
 * editor keeps one view model per manager and shows the editor screen only when a spec exists for
 * the J2ME controller.
 */
package app.menu

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.touch.radial.boundsLocal
import app.touch.radial.BoundsRegistry
import app.touch.TouchControlsEditState
import com.mellemex.touchinput.radial.settings.LocalEditState
import com.mellemex.touchinput.radial.settings.LocalSettings
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.RadialSettings.Orientation
import com.mellemex.touchinput.radial.settings.TouchControllerID
import settings.touch.RadialSettingsViewModel
import settings.touch.findSpec
import settings.touch.TouchControlsEditorScreen
import toucheditor.TouchEditorMode
import app.input.HapticMode
import pointer.JamPad
import pointer.PointerMode
import radial.layouts.LocalHybridLayout
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.touchinput.radial.settings.padsFor
import kotlinx.coroutines.flow.map

// Loading indicator over a black background.
@Composable
fun J2meApplyingSettings() {
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            strokeWidth = 2.dp,
        )
    }
}

@Composable
fun J2meTouchContent(
    manager: TouchControllerSettingsManager,
    mode: String,
    allowActions: Boolean,
    adapter: TouchEventHandler,
    reporter: BoundsRegistry,
) {
    val conf = LocalConfiguration.current
    val orientation = if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.LANDSCAPE else Orientation.PORTRAIT
    val density = LocalDensity.current
    val insets = WindowInsets.safeDrawing
    // The remember is keyed on orientation, manager, density and insets, so a change to any of
    // them rebuilds the settings flow. Each emission must be a RadialSettings, because the cast
    // throws on any other type. Until the first emission arrives, the pads draw with a default
    // RadialSettings().
    val settings by remember(orientation, manager, density, insets) {
        manager.observeDisplaySettings(TouchControllerID.J2ME, orientation, density, insets).map { it as RadialSettings }
    }.collectAsStateWithLifecycle(initialValue = RadialSettings())
    val controllerId = remember { TouchControllerID.J2ME }
    // Haptic press feedback is on only when allowActions is true; otherwise it is NONE.
    JamPad(
        modifier = Modifier.fillMaxSize(),
        onInputEvents = adapter::onEvents,
        sink = adapter,
        runtimeMode = PointerMode.LOW_LATENCY,
        hapticFeedbackType = if (allowActions) HapticMode.PRESS else HapticMode.NONE,
    ) {
        // The pads below read the settings, layout mode and bounds registry only through these
        // locals, and the edit state is fixed to a value built with false.
        CompositionLocalProvider(
            LocalSettings provides settings,
            LocalEditState provides TouchControlsEditState(false),
            LocalHybridLayout provides mode,
            boundsLocal provides reporter,
        ) {
            // The left pad is composed before the right one, and both fill the whole JamPad area,
            // so they overlap.
            val pads = TouchControllerID.padsFor(controllerId)
            pads.leftPad(this@JamPad, Modifier.fillMaxSize(), settings)
            pads.rightPad(this@JamPad, Modifier.fillMaxSize(), settings)
        }
    }
}

@Composable
fun J2meTouchEditor(
    manager: TouchControllerSettingsManager,
    mode: String,
    close: () -> Unit,
) {
    // The spec lookup is cached for this composition. If no spec is found, the function returns
    // and draws nothing.
    val spec = remember { findSpec(TouchControllerID.J2ME) } ?: return
    // A new view model is built only when the manager changes.
    val viewModel = remember(manager) { RadialSettingsViewModel(manager, TouchControllerID.J2ME) }
    CompositionLocalProvider(
        LocalHybridLayout provides mode,
    ) {
        val conf = LocalConfiguration.current
        val orientation = if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.LANDSCAPE else Orientation.PORTRAIT
        // close is passed as both onClose and onDismiss, so either path runs the same
        // caller-supplied action.
        TouchControlsEditorScreen(
            controller = spec,
            editorContext = TouchEditorMode.IN_GAME,
            onClose = close,
            showKeyboard = true,
            isFoldable = false,
            orientation = orientation,
            radialAdaptiveDefault = true,
            settingsManager = manager,
            onDismiss = close,
            viewModel = viewModel,
            isFullscreenEditor = true,
        )
    }
}
