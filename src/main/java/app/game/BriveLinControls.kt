package app.game

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.appTypography
import app.touch.radial.LocalRadialTheme
import app.touch.radial.RadialTheme
import brivelin.GunRect
import brivelin.BriveLinPaddleWall
import brivelin.BriveLinLayout
import touchinput.radial.ui.UturnButtonForeground

/**
 * Draws the on-screen control overlay for the given mode string and places every piece at absolute
 * dp offsets inside the safe drawing area. It reports the aim zone's window bounds and forwards
 * presses to onButton as a bit value plus a pressed flag. Bit 0 instead calls onMenu.
 */
@Composable
fun BriveLinControls(
    mode: String,
    onButton: (Int, Boolean) -> Unit,
    onMenu: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    onAimBounds: (Rect) -> Unit = {},
    onPaddle: (Float) -> Unit = {},
    paddlePosition: Float = 0f,
    onAimMove: (Float, Float) -> Unit = { _, _ -> },
    onAimTouch: (Int, Int, Float, Float) -> Unit = { _, _, _, _ -> },
) {
    // A single RadialTheme survives recomposition and is provided to all descendants through
    // LocalRadialTheme.
    val radialTheme = remember { RadialTheme() }
    CompositionLocalProvider(LocalRadialTheme provides radialTheme) {
        BoxWithConstraints(modifier.fillMaxSize().safeDrawingPadding()) {
            // Nothing is drawn when the area is too small. The minimum height is 192 dp for
            // "stella-paddle" (176 dp when compact) and 120 dp for every other mode. For example,
            // a 300 by 150 dp area shows controls for "zapper" but nothing for "stella-paddle".
            if (maxWidth < 80.dp ||
                maxHeight < (if (mode == "stella-paddle") (if (compact) 176 else 192) else 120).dp
            ) {
                // This returns only from the BoxWithConstraints content, so the overlay stays
                // empty and onAimBounds is not called until the size grows.
                return@BoxWithConstraints
            }
            // The wall is rebuilt only when the size, compact or mode changes. It is null for
            // every mode except "stella-paddle".
            val paddleWall = remember(maxWidth, maxHeight, compact, mode) {
                if (mode == "stella-paddle") BriveLinPaddleWall.create(maxWidth, maxHeight, compact) else null
            }
            // When a paddle wall exists, its columns supply the zones and the BriveLinLayout
            // remember call is skipped. Otherwise the layout is built, and its last flag is true
            // only for "menacer".
            val zones = paddleWall?.columns ?: remember(maxWidth, maxHeight, compact, mode) {
                BriveLinLayout.create(maxWidth, maxHeight, compact, mode == "menacer")
            }
            // This invisible box covers the aim rectangle and passes its window bounds to
            // onAimBounds each time it is positioned.
            Box(Modifier.placeIn(zones.aimRect).onGloballyPositioned { onAimBounds(it.boundsInWindow()) })
            if (mode != "stella-paddle") {
                // Every mode except the paddle gets a full-size touch surface, and the third
                // argument is true only for "snes-mouse". The lambda swaps the first two values:
                // the surface supplies action then pointerId, while onAimTouch receives pointerId
                // then action.
                TouchPeripheralSurface(Modifier.fillMaxSize(), mode, mode == "snes-mouse", onAimMove) { action, pointerId, x, y -> onAimTouch(pointerId, action, x, y) }
            }
            // Each spec holds a bit value, a label resource and optionally an icon, an overlay
            // icon or short text. BriveLinActionButton routes bit 0 to onMenu rather than
            // onButton.
            val menuButton = BriveLinButtonSpec(0, R.string.light_gun_menu, iconRes = R.drawable.ic_menu)
            val triggerButton =
                BriveLinButtonSpec(16, R.string.light_gun_trigger, overlayIconRes = R.drawable.ic_trigger)
            val reloadButton =
                BriveLinButtonSpec(2, R.string.light_gun_reload, iconRes = R.drawable.ic_reload)
            // Every list starts with menuButton followed by a trigger-style button, and the
            // compact and menacer branches below take or drop exactly those two. "light-phaser"
            // and "snes-justifier" have three entries, so dropping two leaves a single reload
            // button. Unknown modes use the final list.
            val buttons = when (mode) {
                "snes-mouse" -> listOf(
                    menuButton,
                    triggerButton,
                    BriveLinButtonSpec(1, R.string.mouse_left, text = "L"),
                    BriveLinButtonSpec(2, R.string.mouse_right, text = "R"),
                )
                "guncon" -> listOf(
                    menuButton,
                    BriveLinButtonSpec(4, R.string.guncon_trigger, overlayIconRes = R.drawable.ic_trigger),
                    reloadButton,
                    BriveLinButtonSpec(8, R.string.button_b, text = "B"),
                )
                "zapper" -> listOf(
                    menuButton,
                    triggerButton,
                    reloadButton,
                    BriveLinButtonSpec(32, R.string.light_gun_aux, overlayIconRes = R.drawable.ic_aux),
                )
                "light-phaser" -> listOf(menuButton, triggerButton, reloadButton)
                "menacer" -> listOf(
                    menuButton,
                    triggerButton,
                    BriveLinButtonSpec(4, R.string.button_b, text = "B"),
                    BriveLinButtonSpec(8, R.string.button_c, text = "C"),
                )
                "snes-justifier" -> listOf(menuButton, triggerButton, reloadButton)
                "super-scope" -> listOf(
                    menuButton,
                    triggerButton,
                    BriveLinButtonSpec(4, R.string.super_scope_cursor, text = "C"),
                    BriveLinButtonSpec(8, R.string.super_scope_turbo, text = "T"),
                )
                "stella-paddle" -> listOf(
                    menuButton,
                    BriveLinButtonSpec(16, R.string.paddle_trigger, overlayIconRes = R.drawable.ic_trigger),
                    BriveLinButtonSpec(1, R.string.paddle_button, text = "\u25cf"),
                    BriveLinButtonSpec(32, R.string.light_gun_aux, overlayIconRes = R.drawable.ic_aux),
                )
                else -> listOf(
                    menuButton,
                    triggerButton,
                    reloadButton,
                    BriveLinButtonSpec(4, R.string.button_a, text = "A"),
                )
            }
            if (mode == "stella-paddle") {
                // paddleWall was created for this mode, so the !! finds a value. The slider fills
                // the wall's paddle rectangle and shows paddlePosition.
                TouchPaddleSlider(onPaddle, Modifier.placeIn(paddleWall!!.paddleRect), paddlePosition, compact)
            }
            if (mode == "menacer") {
                // For "menacer", a navigation panel fills the primary zone in place of menu and
                // trigger. Only the buttons after the first two go into the secondary zone, and
                // only when the layout supplies one.
                MenacerNavigationPanel(onButton, onMenu, Modifier.placeIn(zones.primaryRect))
                zones.secondaryRect?.let {
                    BriveLinControlGroup(
                        buttons.drop(2), true, zones.buttonSize, onButton, onMenu, Modifier.placeIn(it),
                    )
                }
            } else if (compact) {
                // In compact mode, the menu and trigger are stacked in the primary zone. The
                // remaining buttons appear only when secondaryRect is not null; otherwise they are
                // not shown at all.
                BriveLinControlGroup(
                    buttons.take(2), true, zones.buttonSize, onButton, onMenu, Modifier.placeIn(zones.primaryRect),
                )
                zones.secondaryRect?.let {
                    BriveLinControlGroup(
                        buttons.drop(2), true, zones.buttonSize, onButton, onMenu, Modifier.placeIn(it),
                    )
                }
            } else {
                // In the full layout, every button sits in one horizontal row inside the primary
                // zone.
                BriveLinControlGroup(
                    buttons, false, zones.buttonSize, onButton, onMenu, Modifier.placeIn(zones.primaryRect),
                )
            }
        }
    }
}

/**
 * Shows one control with pressed feedback, presents it to accessibility as a single button, and
 * turns touches into press and release calls.
 */
@Composable
fun BriveLinActionButton(
    button: BriveLinButtonSpec,
    size: Float,
    onButton: (Int, Boolean) -> Unit,
    onMenu: () -> Unit,
    compact: Boolean = false,
) {
    // Button 0 opens the menu on press; every other button reports both press and release
    val onPressChange by rememberUpdatedState { down: Boolean ->
        if (button.bit == 0) {
            if (down) {
                onMenu()
            }
        } else {
            onButton(button.bit, down)
        }
    }
    // The pressed flag only drives the visual state. It is keyed on the bit, so it resets when a
    // different button takes this slot.
    var pressed by remember(button.bit) { mutableStateOf(false) }
    val label = stringResource(button.labelRes)
    // This floor keeps touch targets at least 48 dp: a size of 40 gives 48 dp, and a size of 60
    // gives 60 dp. It affects layout only when compact is true.
    val minSize = size.dp.coerceAtLeast(48.dp)
    Column(
        modifier = Modifier
            .width(size.dp)
            .heightIn(min = if (compact) minSize else 72.dp)
            .semantics(mergeDescendants = true) {
                role = Role.Button
                contentDescription = label
                // An accessibility click has no hold phase, so it sends press then release back to
                // back. Returning true reports the action as handled.
                onClick {
                    onPressChange(true)
                    onPressChange(false)
                    true
                }
            }
            .pointerInput(button.bit) {
                // The handler restarts only when the bit changes. Because onPressChange comes from
                // rememberUpdatedState, newer onButton and onMenu lambdas are used without
                // restarting it.
                detectTapGestures(onPress = {
                    pressed = true
                    onPressChange(true)
                    try {
                        // This suspends until the finger lifts or the gesture is cancelled. The
                        // finally block clears the pressed look and reports a release in both
                        // cases, so a held button is released even on cancellation.
                        tryAwaitRelease()
                    } finally {
                        pressed = false
                        onPressChange(false)
                    }
                })
            },
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.height(if (compact) minSize else 52.dp).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Buttons with text get a pill at least 64 dp wide and 28 dp tall. Icon buttons get a
            // 52 dp square, or minSize when compact.
            UturnButtonForeground(
                modifier = if (button.text != null) {
                    Modifier.size(size.dp.coerceAtLeast(64.dp), 28.dp)
                } else {
                    Modifier.size(if (!compact) 52.dp else minSize)
                },
                pressed = pressed,
                iconRes = button.iconRes,
                overlayIconRes = button.overlayIconRes,
                label = button.text,
            )
        }
        // BriveLinControlGroup never passes compact, so buttons placed through it always show this
        // one-line caption under the foreground.
        if (!compact) {
            Text(
                text = label,
                color = AppColors.onPanel,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = appTypography().caption,
            )
        }
    }
}

/**
 * Wraps the given buttons in a rounded panel with 4 dp padding, centred either as a column or as a
 * row. Each button is given the same buttonSize.
 */
@Composable
fun BriveLinControlGroup(
    buttons: List<BriveLinButtonSpec>,
    vertical: Boolean,
    buttonSize: Float,
    onButton: (Int, Boolean) -> Unit,
    onMenu: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The panel is drawn at 65% opacity with a 1 dp border, so content behind it stays partly
    // visible.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(28.dp),
        color = AppColors.panel.copy(alpha = 0.65f),
        border = BorderStroke(1.dp, AppColors.panelBorder),
    ) {
        if (vertical) {
            // In the vertical layout, buttons are stacked top to bottom in list order, which puts
            // the menu above the trigger in compact mode.
            Column(
                modifier = Modifier.padding(4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                for (button in buttons) {
                    BriveLinActionButton(button, buttonSize, onButton, onMenu)
                }
            }
        } else {
            // In the horizontal layout, buttons run left to right in list order, starting with the
            // menu button.
            Row(
                modifier = Modifier.padding(4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                for (button in buttons) {
                    BriveLinActionButton(button, buttonSize, onButton, onMenu)
                }
            }
        }
    }
}

// Moves to the rectangle's dp origin and sizes to its dp width and height
fun Modifier.placeIn(rect: GunRect): Modifier =
    offset(rect.x.dp, rect.y.dp).size(rect.width.dp, rect.height.dp)
