package radial.layouts

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.mellemex.touchinput.radial.settings.LocalSettings
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.touchControlModifier
import touchinput.radial.ui.UturnButtonForeground
import app.uturn.control.UturnControlCross
import com.mellemex.uturn.app.R
import androidx.compose.ui.draw.scale
import buttons.ButtonIndex
import buttons.ButtonKey
import app.touch.radial.LocalRadialAlpha
import app.touch.radial.reportBounds
import pointer.PointerHandlerRegistry
import controls.faceButtons.FaceButton

/**
 * Hybrid mode of the J2ME layouts: "keypad" hides the D-pad on the left,
 * "direction" hides the numeric keypad on the right.
 */
val LocalHybridLayout = staticCompositionLocalOf { "hybrid" }

/**
 * Left half of the J2ME layout: the D-pad.
 */
@Composable
fun PointerHandlerRegistry.LayoutD(modifier: Modifier = Modifier, settings: RadialSettings) {
    // Landscape centres the D-pad vertically, while portrait pins it to the bottom with 64dp
    // clearance.
    val isLand = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // The D-pad is left out in "keypad" mode
        if (LocalHybridLayout.current != "keypad") {
            // Scopes the given settings to the D-pad, so it reads the same settings as this
            // layout's caller.
            CompositionLocalProvider(LocalSettings provides settings) {
                UturnControlCross(
                    ButtonIndex(0),
                    modifier = Modifier
                        .align(if (isLand) Alignment.CenterStart else Alignment.BottomStart)
                        .padding(start = if (isLand) 32.dp else 28.dp, bottom = if (isLand) 0.dp else 64.dp)
                        .size(136.dp),
                    label = "DPAD"
                )
            }
        }
    }
}

/**
 * Right half of the J2ME layout: Menu, Rotate and IME keys at the top,
 * L / Fire / R and the optional numeric keypad at the side.
 */
@Composable
fun PointerHandlerRegistry.LayoutE(modifier: Modifier = Modifier, settings: RadialSettings) {
    val isLand = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // In landscape the keys are 38dp instead of 43dp.
    val keySize = (if (isLand) 38 else 43).dp

    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // Java functional keys row — top center
        Row(
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Functional keys use fixed codes 83001..83006 and a fixed 42dp size, unlike the
            // keypad keys, which shrink in landscape.
            javaKey(settings, "MENU", 83003, icon = R.drawable.java_menu, modifier = Modifier.size(42.dp))
            javaKey(settings, "JAVA:ROTATE", 83002, icon = R.drawable.java_rotate, modifier = Modifier.size(42.dp))
            javaKey(settings, "JAVA:IME", 83001, icon = R.drawable.java_ime, modifier = Modifier.size(42.dp))
        }

        // Pinned to the end edge, centred vertically in landscape and 52dp above the bottom in
        // portrait.
        Column(
            modifier = Modifier
                .align(if (isLand) Alignment.CenterEnd else Alignment.BottomEnd)
                .padding(end = if (isLand) 32.dp else 8.dp, bottom = if (isLand) 0.dp else 52.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                javaKey(settings, "JAVA:L", 83004, "L", modifier = Modifier.size(keySize))
                javaKey(settings, "JAVA:FIRE", 83006, "\u25cf", modifier = Modifier.size(keySize))
                javaKey(settings, "JAVA:R", 83005, "R", modifier = Modifier.size(keySize))
            }

            // Numeric keypad, left out in "direction" mode
            if (LocalHybridLayout.current != "direction") {
                // Each string is one keypad row and each character becomes one key, so the list
                // order gives the 3×4 phone layout from top to bottom.
                val kpRows = listOf("123", "456", "789", "*0#")
                for (row in kpRows) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        for (ch in row) {
                            // Key codes come from the character code: '1' (49) gives 84049, '0'
                            // (48) gives 84048, '*' (42) gives 84042 and '#' (35) gives 84035.
                            // These stay within 84035..84057, clear of the 83001..83006 functional
                            // keys.
                            javaKey(settings, "JAVA:$ch", 84000 + ch.code, ch.toString(),
                                modifier = Modifier.size(keySize))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Java key button.
 *
 * @param keyName Name under which the key's opacity and scale are looked up in [settings]
 * @param code The key code the button sends
 * @param label Optional text label
 * @param icon Optional drawable resource shown on the key
 */
@Composable
fun PointerHandlerRegistry.javaKey(
    settings: RadialSettings,
    keyName: String,
    code: Int,
    label: String? = null,
    icon: Int? = null,
    modifier: Modifier = Modifier
) {
    // Per-key opacity, 0.45 when the key has none stored
    val opacity = settings.alphas[keyName] ?: 0.45f

    // The opacity is provided only inside this button, so each key can differ.
    CompositionLocalProvider(LocalRadialAlpha provides opacity) {
        // Scale falls back to 1.0 when the key has none stored.
        FaceButton(
            modifier.touchControlModifier(settings, keyName).reportBounds(keyName).scale(settings.scales[keyName] ?: 1.0f),
            ButtonKey(code),
            settings.isKeyActive(keyName),
            background = {},
        ) { pressed ->
            UturnButtonForeground(
                enabled = pressed,
                text = label,
                icon = icon,
            )
        }
    }
}
