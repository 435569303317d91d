/*
 * Provides helpers for the touch-controls editor. They turn a control key into a display label,
 * find the hosting Activity of a Context, return the fixed control size, widen a selected control
 * to the group edited with it, and turn the radial orientation setting into an Activity
 * orientation constant. The functions do not depend on each other, and the only state they share
 * is the constant size.
 */
package settings.touch

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.query2.ResourceIds
import app.touch.FaceControlKeys
import com.mellemex.touchinput.radial.settings.RadialSettings

/**
 * The single size handed out by controlSizeDp, so every caller gets the same 48dp.
 */
private val controlSize = 48.dp

@Composable
internal fun controlDisplayName(key: String): String = when (key) {
    "A", "B", "C", "X", "Y", "Z", "L1", "L2", "L3", "R1", "R2", "R3" -> key
    "FACE" -> stringResource(ResourceIds.touch_label_face)
    "DPAD" -> stringResource(ResourceIds.touch_label_dpad)
    "START" -> stringResource(ResourceIds.touch_label_start)
    "SELECT" -> stringResource(ResourceIds.touch_label_select)
    "MENU" -> stringResource(ResourceIds.touch_label_menu)
    "LEFT_STICK" -> stringResource(ResourceIds.touch_label_left_stick)
    "RIGHT_STICK" -> stringResource(ResourceIds.touch_label_right_stick)
    "QUICK_SAVE" -> stringResource(ResourceIds.touch_action_quick_save)
    "QUICK_LOAD" -> stringResource(ResourceIds.touch_action_quick_load)
    "FAST_FORWARD" -> stringResource(ResourceIds.touch_action_fast_forward)
    "REWIND" -> stringResource(ResourceIds.touch_action_rewind)
    "COIN" -> stringResource(ResourceIds.touch_action_coin)
    "ANALOG_MODE" -> stringResource(ResourceIds.touch_action_analog_mode)
    "PS2_LAYOUT_TOGGLE" -> stringResource(ResourceIds.touch_action_ps2_layout_toggle)
    else -> if (key.startsWith("JAVA:")) {
        // Keys of the Java (J2ME) soft controls carry a "JAVA:" prefix
        when (key.removePrefix("JAVA:")) {
            "ROTATE" -> "چرخش صفحه"
            "FIRE" -> "تأیید / شلیک"
            "IME" -> "صفحه‌کلید گوشی"
            "R" -> "کلید نرم راست"
            "L" -> "کلید نرم چپ"
            else -> key.removePrefix("JAVA:")
        }
    } else {
        // Keys not matched above are parsed as face keys, and any result other than the four
        // button keycodes shows the raw key.
        when (FaceControlKeys.parseFaceKey(key)) {
            KeyEvent.KEYCODE_BUTTON_A -> stringResource(ResourceIds.touch_label_button_a)
            KeyEvent.KEYCODE_BUTTON_B -> stringResource(ResourceIds.touch_label_button_b)
            KeyEvent.KEYCODE_BUTTON_X -> stringResource(ResourceIds.touch_label_button_x)
            KeyEvent.KEYCODE_BUTTON_Y -> stringResource(ResourceIds.touch_label_button_y)
            else -> key
        }
    }
}


/**
 * Walks down ContextWrapper.baseContext until it reaches an Activity and returns null at the first
 * context that is not a wrapper; tailrec keeps long wrapper chains from growing the stack.
 */
internal tailrec fun findActivity(context: Context): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}


internal fun controlSizeDp(): Dp = controlSize

// Linked controls are edited together; falls back to the control itself when none of them are available.
internal fun relatedControls(
    selectedControl: String?,
    includeLinkedMembers: Boolean,
    visibleControls: Set<String>
): Set<String> {
    // A null selection yields an empty set, so nothing is edited.
    val control = selectedControl ?: return emptySet()
    if (!includeLinkedMembers) return setOf(control)

    // A paired key stands for its whole group, for example "R2" becomes {L2, R2} and "REWIND"
    // becomes the four system keys.
    val related = when (control) {
        "LEFT_STICK", "RIGHT_STICK" -> setOf("LEFT_STICK", "RIGHT_STICK")
        "L1", "R1" -> setOf("L1", "R1")
        "L2", "R2" -> setOf("L2", "R2")
        "L3", "R3" -> setOf("L3", "R3")
        "SELECT", "FAST_FORWARD", "REWIND", "START" -> setOf("START", "SELECT", "FAST_FORWARD", "REWIND")
        else -> setOf(control)
    }

    // Only visible members are kept; for example START with visible {START, SELECT, A} gives
    // {START, SELECT}, and an empty intersection falls back to {START}.
    val filtered = related.intersect(visibleControls)
    return if (filtered.isEmpty()) setOf(control) else filtered
}

/**
 * LANDSCAPE maps to sensor landscape, and every other value maps to sensor portrait.
 */
internal fun RadialSettings.Orientation.toActivityOrientation(): Int {
    return if (this == RadialSettings.Orientation.LANDSCAPE) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
}
