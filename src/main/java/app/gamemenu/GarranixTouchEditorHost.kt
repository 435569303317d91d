package app.gamemenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import app.gamemenu.content.currentTouchOrientation
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import settings.touch.RadialSettingsViewModel
import settings.touch.TouchControlsEditorScreen
import settings.touch.findSpec
import toucheditor.TouchEditorMode

/** The app-wide touch settings the PSP menu's touch-editor route edits (GarranixGameMenuRouteContent provides it). */
val LocalGarranixTouchSettings = staticCompositionLocalOf<TouchControllerSettingsManager> { error("no touch settings provided") }

/**
 * The PSP controller's touch controls editor in game: done stores the layout and returns to the
 * game ([onResumeGame]); cancel returns to the menu ([onClose]).
 */
@Composable
fun showTouchEditor(onClose: () -> Unit, onResumeGame: () -> Unit) {
    val settingsManager = LocalGarranixTouchSettings.current
    val spec = remember { findSpec(TouchControllerID.PSP) } ?: return
    val viewModel = remember(settingsManager) { RadialSettingsViewModel(manager = settingsManager, initialControllerId = TouchControllerID.PSP) }
    TouchControlsEditorScreen(
        controller = spec,
        editorContext = TouchEditorMode.IN_GAME,
        onClose = onResumeGame,
        showKeyboard = true,
        isFoldable = false,
        orientation = currentTouchOrientation(),
        radialAdaptiveDefault = true,
        settingsManager = settingsManager,
        onDismiss = onClose,
        viewModel = viewModel,
        isFullscreenEditor = true,
    )
}
