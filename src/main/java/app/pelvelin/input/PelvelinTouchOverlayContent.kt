package app.pelvelin.input

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gamemenu.content.currentTouchOrientation
import com.mellemex.touchinput.radial.settings.TouchControllerPanels
import com.mellemex.touchinput.radial.settings.panelsFor
import app.input.HapticMode
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import input.InputEvent
import kotlinx.coroutines.flow.map
import pointer.JamPad
import pointer.TouchRuntimeMode
import settings.touch.RadialSettingsViewModel
import settings.touch.TouchControlsEditorScreen
import settings.touch.findSpec
import toucheditor.TouchEditorMode

/**
 * The Dreamcast touch overlay: the touch-controls editor while [editorVisible]; otherwise, while
 * the game runs, the DREAMCAST controller's pads on a [JamPad] whose input goes to [inputAdapter]
 * and [onInputEvents]. The view shows and hides the pads ([controlsVisible]) by its alpha, so they
 * keep taking touches while hidden. Installed skins are not drawn here yet (SelleTraOverlay does
 * not compile), so skin mode and its viewport are never reported.
 */
@Composable
fun PelvelinTouchOverlayContent(
    gameRunning: Boolean,
    editorVisible: Boolean,
    controlsVisible: Boolean,
    padHapticFeedback: HapticMode,
    settingsManager: TouchControllerSettingsManager,
    onInputEvents: (List<InputEvent>) -> Unit,
    inputAdapter: GameInputHandler,
    pelvelinMode: TouchRuntimeMode,
    onFinishEditor: () -> Unit,
    onSkinModeChanged: (Boolean) -> Unit,
    onSkinGameViewportChanged: (Rect) -> Unit,
) {
    val controllerId = TouchControllerID.DREAMCAST
    val orientation = currentTouchOrientation()
    if (editorVisible) {
        val spec = remember { findSpec(controllerId) } ?: return
        val viewModel = remember(settingsManager) { RadialSettingsViewModel(settingsManager, controllerId) }
        TouchControlsEditorScreen(
            controller = spec,
            editorContext = TouchEditorMode.IN_GAME,
            onClose = onFinishEditor,
            showKeyboard = false,
            isFoldable = false,
            orientation = orientation,
            radialAdaptiveDefault = true,
            settingsManager = settingsManager,
            onDismiss = onFinishEditor,
            viewModel = viewModel,
            isFullscreenEditor = true,
        )
        return
    }
    if (!gameRunning) return
    val density = LocalDensity.current
    val insets = WindowInsets.safeDrawing
    val settings by remember(settingsManager, density, insets, orientation) {
        settingsManager.observeDisplaySettings(controllerId, orientation, density, insets).map { it as RadialSettings? }
    }.collectAsStateWithLifecycle(initialValue = null)
    val padSettings = settings ?: return
    val panels = remember { TouchControllerID.panelsFor(controllerId) }
    JamPad(
        modifier = Modifier.fillMaxSize(),
        onInputEvents = onInputEvents,
        sink = inputAdapter,
        runtimeMode = pelvelinMode,
        hapticFeedbackType = padHapticFeedback,
    ) {
        TouchControllerPanels(panels, padSettings)
    }
}
