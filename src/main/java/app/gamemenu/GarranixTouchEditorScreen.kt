package app.gamemenu

import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.LayoutDirection
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import touchsettings.EditorGuard

@Composable
fun GarranixTouchEditorScreen(
    settingsManager: RadialSettings,
    onClose: () -> Unit,
    onResumeGame: () -> Unit,
) {
    // Forced left-to-right, so stored positions are not mirrored in right-to-left locales;
    // EditorGuard ties the editor to the PSP controller.
    EditorGuard(
        controllerId = TouchControllerID.PSP,
        settingsManager = settingsManager,
        onClose = onClose,
        content = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                showTouchEditor(onClose = onClose, onResumeGame = onResumeGame)
            }
        },
    )
}
