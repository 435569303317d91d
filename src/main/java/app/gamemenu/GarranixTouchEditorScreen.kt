/*
 * Shows the touch-control editor for the PSP controller ID inside EditorGuard, with onClose as the
 * cancel action. The editor always lays out left to right, whatever the device's layout direction.
 */
package app.gamemenu

import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.LayoutDirection
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.touchinput.radial.settings.TouchControllerID
import settings.touch.ActiveSelleTraEditorGuard as EditorGuard

@Composable
fun GarranixTouchEditorScreen(
    settingsManager: TouchControllerSettingsManager,
    onClose: () -> Unit,
    onResumeGame: () -> Unit,
) {
    EditorGuard(
        controllerId = TouchControllerID.PSP,
        settingsManager = settingsManager,
        onCancel = onClose,
        content = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // onResumeGame reaches only the editor content, not the guard.
                showTouchEditor(onClose = onClose, onResumeGame = onResumeGame)
            }
        },
    )
}
