package menu

import android.view.KeyEvent
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.uturn.app.R
import controls.faceButtons.MenuSection
import pointer.PointerHandlerRegistry
import selletra.QUICK_SETTINGS_BUTTON_SIZE
import touchinput.radial.ui.UturnButtonForeground

/** A touch skin's quick settings button: the menu button (KEYCODE_BUTTON_MODE), at the stored opacity of the MENU key. */
@Composable
fun PointerHandlerRegistry.QuickSettingsButton(settings: RadialSettings, modifier: Modifier = Modifier) {
    MenuSection(
        modifier.size(QUICK_SETTINGS_BUTTON_SIZE.dp),
        KeyEvent.KEYCODE_BUTTON_MODE,
        settings.isKeyActive("MENU"),
        settings.controlAlphas["MENU"] ?: 1f,
        {},
    ) { pressed ->
        UturnButtonForeground(enabled = pressed, icon = R.drawable.ic_menu)
    }
}
