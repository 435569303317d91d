package app.gamemenu.content

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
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
import input.InputEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import pointer.JamPad
import radial.LocalRadialScale
import radial.layouts.LocalCompactMode
import radial.layouts.LocalOverlayVisible
import selletra.SelleTraOverlay
import selletra.rememberLoadedSelleTra
import settings.touch.RadialSettingsViewModel
import settings.touch.TouchControlsEditorScreen
import settings.touch.findSpec
import toucheditor.TouchEditorMode

/**
 * The libretro game's touch layer: the controller [controllerId] of the running game's system drawn
 * from its stored settings (or the installed skin applied to it, drawn by SelleTraOverlay), its
 * events handed to [onInputEvents]; while [editing], the touch
 * controls editor for that controller in its place (as DsTouchOverlayContent and
 * DsTouchControlsEditorContent do for the embedded DS).
 */
@Composable
fun GameTouchOverlayContent(
    controllerId: TouchControllerID,
    settingsManager: TouchControllerSettingsManager,
    editing: Boolean,
    onEditorClosed: () -> Unit,
    onInputEvents: (List<InputEvent>) -> Unit,
) {
    val orientation = currentTouchOrientation()
    if (editing) {
        val spec = remember(controllerId) { findSpec(controllerId) } ?: return
        val viewModel = remember(settingsManager, controllerId) {
            RadialSettingsViewModel(manager = settingsManager, initialControllerId = controllerId)
        }
        TouchControlsEditorScreen(
            controller = spec,
            editorContext = TouchEditorMode.IN_GAME,
            onClose = onEditorClosed,
            showKeyboard = true,
            isFoldable = false,
            orientation = orientation,
            radialAdaptiveDefault = true,
            settingsManager = settingsManager,
            onDismiss = onEditorClosed,
            viewModel = viewModel,
            isFullscreenEditor = true,
        )
        return
    }
    val density = LocalDensity.current
    val insets = WindowInsets.safeDrawing
    val settings = remember(settingsManager, controllerId, density, orientation) {
        settingsManager.observeDisplaySettings(controllerId, orientation, density, insets).map { it as RadialSettings? }
    }.collectAsStateWithLifecycle(initialValue = null)
    val panelSettings = remember(settings.value) { settings.value?.withCentered() } ?: return
    val skinId = remember(settingsManager, controllerId, settings.value) {
        settingsManager.getSkinId(settingsManager.loadProfile(controllerId), controllerId)
    }
    val skin = rememberLoadedSelleTra(controllerId, skinId, false, Dispatchers.IO).value
    val landscape = orientation == RadialSettings.Orientation.LANDSCAPE
    val panels = remember(controllerId) { TouchControllerID.panelsFor(controllerId) }
    val theme = remember { RadialTheme() }
    JamPad(modifier = Modifier.fillMaxSize(), onInputEvents = onInputEvents) {
        CompositionLocalProvider(
            LocalRadialTheme provides theme,
            LocalRadialScale provides 1f,
            LocalCompactMode provides true,
            LocalOverlayVisible provides false,
        ) {
            if (skin?.getSkinFor(landscape) != null) {
                SelleTraOverlay(skin, landscape, Modifier.fillMaxSize(), settings = panelSettings)
            } else {
                TouchControllerPanels(panels, panelSettings)
            }
        }
    }
}
