/*
 * Builds the on-screen touch layouts that put a radial dial group in a bottom corner. The
 * right-hand variant also adds a top row of small overlay buttons and a bottom row of bar buttons.
 * BaseLayoutLeft and BaseLayoutRight both turn the RadialSettings margins, scale and rotation into
 * padding, an optional upward offset, a dial size and an angle, then pass them to LayoutRadial on
 * the PointerHandlerRegistry context receiver. Every button goes through FaceButton with a
 * ButtonKey, and one string key selects its config, opacity, edit-mode modifier and, for most
 * buttons, the bounds it reports. The runtime action policy and composition locals decide which
 * optional buttons appear.
 */
package radial.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import app.touch.LocalTouchRuntimeActionPolicy
import app.touch.radial.LocalRadialAlpha
import app.touch.radial.LocalOverlayAlpha
import app.touch.radial.LocalRadialTheme
import app.touch.radial.reportBounds
import app.touch.radial.withAlpha
import com.mellemex.touchinput.radial.settings.LocalSettings
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.buttonConfig
import com.mellemex.touchinput.radial.settings.touchControlModifier as touchEditing
import controls.faceButtons.FaceButton
import buttons.ButtonKey
import radial.BaseLayoutScope
import unnamed.LayoutRadial
import pointer.PointerHandlerRegistry
import icons.OverlayIcons
import com.mellemex.uturn.app.R
import touchinput.radial.ui.OverlayImage
import touchinput.radial.ui.UturnButtonForeground
import touchinput.radial.ui.pulse as pressedHighlight

/**
 * Used with size() as the side length of each square overlay button: menu, mic, orientation,
 * layout switch and both quick-state buttons.
 */
val buttonPadding = 50.dp
/**
 * Inset between an overlay button's 50dp box and its foreground content.
 */
val labelPadding = 2.dp

/**
 * Left-hand layout that anchors the dial group at the bottom-start corner. In fullScreen mode it
 * fills the available space and draws overlayContent in a 16dp inset above the dials. Otherwise
 * the caller's modifier places the dial, and overlayContent is never composed.
 */
context(scope: PointerHandlerRegistry)
@Composable
fun BaseLayoutLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
    primaryDial: @Composable () -> Unit,
    secondaryDials: @Composable BaseLayoutScope.() -> Unit,
    fullScreen: Boolean = false,
    overlayContent: @Composable (BoxScope.() -> Unit)? = null,
    liftWithOffset: Boolean = false,
) {
    // Margins scale a 96dp base by the settings factor, so marginY 0.5 gives 48dp and marginX 0
    // gives no side gap.
    val verticalMargin = 96.dp * settings.marginY
    val horizontalMargin = 96.dp * settings.marginX
    // Forcing left-to-right keeps start padding and BottomStart on the physical left even under a
    // right-to-left locale. LocalSettings exposes this same settings object to the dial content.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
        LocalSettings provides settings,
    ) {
        if (fullScreen) {
            Box(modifier.fillMaxSize()) {
                // When liftWithOffset is set, the bottom margin is not added as padding but
                // applied below as a negative y offset. The dial then moves up by the margin
                // without its measured layout growing; with marginY 0.5 it is drawn 48dp higher.
                val dialModifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = horizontalMargin, bottom = if (liftWithOffset) 0.dp else verticalMargin)
                // Dial size is 160dp times a factor lerped from 0.75 to 1.5 by scale: scale 0
                // gives 120dp, 0.5 gives 180dp and 1 gives 240dp. Rotation counts 45-degree steps,
                // so rotation 2 passes 90. Theme padding comes after the offset, so it lies inside
                // the moved area.
                scope.LayoutRadial(
                    (if (liftWithOffset && verticalMargin > 0.dp) dialModifier.offset(y = -verticalMargin) else dialModifier)
                        .padding(LocalRadialTheme.current.padding),
                    160.dp * lerp(0.75f, 1.5f, settings.scale),
                    settings.rotation * 45f,
                    primaryDial = primaryDial,
                    secondaryDials = secondaryDials,
                )
                // Composed after the dials, so this Box draws above them; the 16dp inset keeps
                // overlay content off the screen edges.
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                ) {
                    overlayContent?.invoke(this)
                }
            }
        } else {
            // Here the caller's modifier carries the dial placement, so no alignment is added.
            val dialModifier = modifier
                .padding(start = horizontalMargin, bottom = if (liftWithOffset) 0.dp else verticalMargin)
            scope.LayoutRadial(
                (if (liftWithOffset && verticalMargin > 0.dp) dialModifier.offset(y = -verticalMargin) else dialModifier)
                    .padding(LocalRadialTheme.current.padding),
                160.dp * lerp(0.75f, 1.5f, settings.scale),
                settings.rotation * 45f,
                primaryDial = primaryDial,
                secondaryDials = secondaryDials,
            )
        }
    }
}

/**
 * Right-hand layout that mirrors BaseLayoutLeft at the bottom-end corner. Rotation is negated, so
 * the same setting turns the dial group the other way: rotation 1 gives -45. An extra dialScale
 * factor multiplies the size, so 180dp at scale 0.5 becomes 135dp with dialScale 0.75. Besides the
 * dials it composes a top-end button row and StartSelectOverlay.
 */
context(scope: PointerHandlerRegistry)
@Composable
fun BaseLayoutRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
    primaryDial: @Composable () -> Unit,
    secondaryDials: @Composable BaseLayoutScope.() -> Unit,
    reserved: Boolean = false,
    fillButtonArea: Boolean = true,
    liftWithOffset: Boolean = false,
    extraButtons: (@Composable () -> Unit)? = null,
    fullScreen: Boolean = false,
    showMenu: Boolean = true,
    showTimeControls: Boolean = true,
    showSelect: Boolean = true,
    showStart: Boolean = true,
    dialScale: Float = 1.0f,
) {
    val orientation = LocalConfiguration.current.orientation
    val verticalMargin = 96.dp * settings.marginY
    val horizontalMargin = 96.dp * settings.marginX
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
        LocalSettings provides settings,
    ) {
        // Read once inside the provider; the non-fullscreen path uses it to fade the button row
        // box and the bottom bar.
        val overlayAlpha = LocalOverlayAlpha.current
        if (fullScreen) {
            Box(modifier.fillMaxSize()) {
                val dialModifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = horizontalMargin, bottom = if (liftWithOffset) 0.dp else verticalMargin)
                scope.LayoutRadial(
                    (if (liftWithOffset && verticalMargin > 0.dp) dialModifier.offset(y = -verticalMargin) else dialModifier)
                        .padding(LocalRadialTheme.current.padding),
                    160.dp * lerp(0.75f, 1.5f, settings.scale) * dialScale,
                    -settings.rotation * 45f,
                    primaryDial = primaryDial,
                    secondaryDials = secondaryDials,
                )
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                ) {
                    // Row order from left to right is the QUICK_SAVE button, menu, the caller's
                    // extraButtons, then QUICK_LOAD. Each quick-state button also drops out by
                    // itself when the policy disallows quick states.
                    Row(
                        modifier = Modifier.align(Alignment.TopEnd),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (LocalOverlayVisible.current) {
                            ZalriLixOverlayButton(settings, true)
                        }
                        if (showMenu) {
                            MenuOverlayButton(settings)
                        }
                        extraButtons?.invoke()
                        if (LocalOverlayVisible.current) {
                            ZalriLixOverlayButton(settings, false)
                        }
                    }
                }
                // The bottom bar gets 8dp of bottom padding when the dial is lifted by offset and
                // 16dp otherwise.
                StartSelectOverlay(
                    settings,
                    Modifier.fillMaxSize(),
                    if (liftWithOffset) 8.dp else 16.dp,
                    showTimeControls,
                    showSelect,
                    showStart,
                )
            }
        } else {
            val dialModifier = modifier
                .padding(end = horizontalMargin, bottom = if (liftWithOffset) 0.dp else verticalMargin)
            scope.LayoutRadial(
                (if (liftWithOffset && verticalMargin > 0.dp) dialModifier.offset(y = -verticalMargin) else dialModifier)
                    .padding(LocalRadialTheme.current.padding),
                160.dp * lerp(0.75f, 1.5f, settings.scale) * dialScale,
                -settings.rotation * 45f,
                primaryDial = primaryDial,
                secondaryDials = secondaryDials,
            )
            // fillButtonArea decides whether this box spans the whole area, so that TopEnd reaches
            // the corner, or only wraps its row.
            Box(
                (if (fillButtonArea) Modifier.fillMaxSize() else Modifier.wrapContentSize())
                    .padding(16.dp)
                    .alpha(overlayAlpha)
            ) {
                // With no extraButtons, the row shows ConsoleOrientationOverlayButton in compact
                // mode. Passing extraButtons puts the caller's buttons in that slot instead.
                if (extraButtons == null) {
                    Row(
                        modifier = Modifier.align(Alignment.TopEnd),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (LocalOverlayVisible.current) {
                            ZalriLixOverlayButton(settings, true)
                        }
                        if (showMenu) {
                            MenuOverlayButton(settings)
                        }
                        if (LocalCompactMode.current) {
                            ConsoleOrientationOverlayButton(settings)
                        }
                        if (LocalOverlayVisible.current) {
                            ZalriLixOverlayButton(settings, false)
                        }
                    }
                } else {
                    Row(
                        modifier = Modifier.align(Alignment.TopEnd),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (LocalOverlayVisible.current) {
                            ZalriLixOverlayButton(settings, true)
                        }
                        if (showMenu) {
                            MenuOverlayButton(settings)
                        }
                        extraButtons()
                        if (LocalOverlayVisible.current) {
                            ZalriLixOverlayButton(settings, false)
                        }
                    }
                }
            }
            // Composed as a sibling after the button box with its own alpha modifier, so the same
            // overlayAlpha fades each group separately.
            StartSelectOverlay(
                settings,
                Modifier
                    .fillMaxSize()
                    .alpha(overlayAlpha),
                if (liftWithOffset) 8.dp else 16.dp,
                showTimeControls,
                showSelect,
                showStart,
            )
        }
    }
}

/**
 * Square overlay button keyed CONSOLE_ORIENTATION_SWITCH, whose key links its opacity, edit-mode
 * modifier and button config. Its alpha reaches UturnButtonForeground through LocalRadialAlpha
 * rather than through a modifier.
 */
context(scope: PointerHandlerRegistry)
@Composable
fun ConsoleOrientationOverlayButton(
    settings: RadialSettings,
    modifier: Modifier = Modifier,
) {
    // Stored opacity defaults to 0.45 when the key is absent and is clamped to 0.2–1.0, so 0.1
    // becomes 0.2 and 1.3 becomes 1.0. Every button below repeats this rule with its own key.
    val alpha = (settings.buttonOpacities["CONSOLE_ORIENTATION_SWITCH"] ?: 0.45f).coerceIn(0.2f, 1.0f)
    // The background slot is left empty, so only the foreground content, inset by labelPadding, is
    // drawn.
    FaceButton(
        modifier
            .size(buttonPadding)
            .touchEditing(settings, "CONSOLE_ORIENTATION_SWITCH"),
        ButtonKey(-10002),
        buttonConfig(settings, "CONSOLE_ORIENTATION_SWITCH"),
        background = { },
        foreground = { pressed ->
            CompositionLocalProvider(LocalRadialAlpha provides alpha) {
                UturnButtonForeground(
                    Modifier
                        .fillMaxSize()
                        .padding(labelPadding),
                    pressed,
                    icon = OverlayIcons.ConsoleOrientation,
                    size = 0.46f,
                )
            }
        },
    )
}

/**
 * Same square-button pattern keyed MENU, but it also calls reportBounds with its key.
 */
context(scope: PointerHandlerRegistry)
@Composable
private fun MenuOverlayButton(
    settings: RadialSettings,
    modifier: Modifier = Modifier,
) {
    val alpha = (settings.buttonOpacities["MENU"] ?: 0.45f).coerceIn(0.2f, 1.0f)
    FaceButton(
        modifier
            .size(buttonPadding)
            .touchEditing(settings, "MENU")
            .reportBounds("MENU"),
        ButtonKey(110),
        buttonConfig(settings, "MENU"),
        background = { },
        foreground = { pressed ->
            CompositionLocalProvider(LocalRadialAlpha provides alpha) {
                UturnButtonForeground(
                    Modifier
                        .fillMaxSize()
                        .padding(labelPadding),
                    pressed,
                    icon = OverlayIcons.Menu,
                    size = 0.46f,
                )
            }
        },
    )
}

/**
 * Same square-button pattern keyed MIC, without reportBounds.
 */
context(scope: PointerHandlerRegistry)
@Composable
fun MicOverlayButton(
    settings: RadialSettings,
    modifier: Modifier = Modifier,
) {
    val alpha = (settings.buttonOpacities["MIC"] ?: 0.45f).coerceIn(0.2f, 1.0f)
    FaceButton(
        modifier
            .size(buttonPadding)
            .touchEditing(settings, "MIC"),
        ButtonKey(104),
        buttonConfig(settings, "MIC"),
        background = { },
        foreground = { pressed ->
            CompositionLocalProvider(LocalRadialAlpha provides alpha) {
                UturnButtonForeground(
                    Modifier
                        .fillMaxSize()
                        .padding(labelPadding),
                    pressed,
                    icon = OverlayIcons.Mic,
                    size = 0.46f,
                )
            }
        },
    )
}

/**
 * Same square-button pattern keyed NDS_LAYOUT_SWITCH, without reportBounds.
 */
context(scope: PointerHandlerRegistry)
@Composable
fun NdsScreenLayoutOverlayButton(
    settings: RadialSettings,
    modifier: Modifier = Modifier,
) {
    val alpha = (settings.buttonOpacities["NDS_LAYOUT_SWITCH"] ?: 0.45f).coerceIn(0.2f, 1.0f)
    FaceButton(
        modifier
            .size(buttonPadding)
            .touchEditing(settings, "NDS_LAYOUT_SWITCH"),
        ButtonKey(-10001),
        buttonConfig(settings, "NDS_LAYOUT_SWITCH"),
        background = { },
        foreground = { pressed ->
            CompositionLocalProvider(LocalRadialAlpha provides alpha) {
                UturnButtonForeground(
                    Modifier
                        .fillMaxSize()
                        .padding(labelPadding),
                    pressed,
                    icon = OverlayIcons.NdsScreenLayout,
                    size = 0.46f,
                )
            }
        },
    )
}

/**
 * Shared builder for the wide bottom-bar buttons. The caller supplies the size and edit-mode
 * modifier, and this adds bounds reporting and an accessibility label. It draws a drawable
 * resource tinted with the theme's icon color for the current pressed state.
 */
context(scope: PointerHandlerRegistry)
@Composable
private fun GarranixBarButton(
    modifier: Modifier,
    settings: RadialSettings,
    key: String,
    id: ButtonKey,
    iconRes: Int,
) {
    val theme = LocalRadialTheme.current
    val alpha = (settings.buttonOpacities[key] ?: 0.45f).coerceIn(0.2f, 1.0f)
    FaceButton(
        modifier
            .reportBounds(key)
            .semantics {
                // SELECT, START and FAST_FORWARD get readable labels, while any other key, such as
                // REWIND, falls back to the raw key string.
                contentDescription = when (key) {
                    "SELECT" -> "Select"
                    "START" -> "Start"
                    "FAST_FORWARD" -> "Fast Forward"
                    else -> key
                }
            },
        id,
        buttonConfig(settings, key),
        background = { },
        foreground = { pressed ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(1.5.dp)
                    .pressedHighlight(pressed)
            ) {
                // The clamped alpha is folded into the tint color through withAlpha and is also
                // passed as the image's own alpha.
                OverlayImage(
                    painterResource(iconRes),
                    Modifier.fillMaxSize(),
                    ColorFilter.tint(withAlpha(theme.iconColor(pressed), alpha)),
                    alpha = alpha,
                )
            }
        },
    )
}

/**
 * Builds either the QUICK_SAVE or the QUICK_LOAD button from one flag. That flag picks the
 * settings key, ButtonKey, text label and accessibility description together.
 */
context(scope: PointerHandlerRegistry)
@Composable
private fun ZalriLixOverlayButton(
    settings: RadialSettings,
    quickSave: Boolean,
) {
    // Returns before composing anything when the runtime policy disallows quick states, so the
    // layouts above can place this button without checking the policy themselves.
    if (!LocalTouchRuntimeActionPolicy.current.quickStates) {
        return
    }
    val key = if (quickSave) "QUICK_SAVE" else "QUICK_LOAD"
    val alpha = (settings.buttonOpacities[key] ?: 0.45f).coerceIn(0.2f, 1.0f)
    FaceButton(
        Modifier
            .size(buttonPadding)
            .touchEditing(settings, key)
            .reportBounds(key)
            .semantics { contentDescription = if (quickSave) "Quick Save" else "Quick Load" },
        ButtonKey(if (quickSave) -10004 else -10005),
        buttonConfig(settings, key),
        background = { },
        foreground = { pressed ->
            CompositionLocalProvider(LocalRadialAlpha provides alpha) {
                UturnButtonForeground(
                    Modifier
                        .fillMaxSize()
                        .padding(labelPadding),
                    pressed,
                    if (quickSave) "Q.S" else "Q.L",
                )
            }
        },
    )
}

/**
 * Rewind bar button with the same 61.5 by 24.75dp size as fast-forward and select. Its
 * caller-supplied modifier carries the offset that StartSelectOverlay computes.
 */
context(scope: PointerHandlerRegistry)
@Composable
fun RewindOverlayButton(
    settings: RadialSettings,
    modifier: Modifier = Modifier,
) {
    GarranixBarButton(
        modifier
            .size(61.5.dp, 24.75.dp)
            .semantics { contentDescription = "بازگشت زمان (نگه دارید)" }
            .touchEditing(settings, "REWIND"),
        settings,
        "REWIND",
        ButtonKey(-10007),
        R.drawable.car_radialmenu,
    )
}

/**
 * Bottom-center bar of time-control, SELECT and START buttons, spaced 6dp apart.
 * BoxWithConstraints supplies the available width so that the rewind position can depend on it.
 */
context(scope: PointerHandlerRegistry)
@Composable
private fun StartSelectOverlay(
    settings: RadialSettings,
    modifier: Modifier = Modifier,
    bottomPadding: Dp = 16.dp,
    showTimeControls: Boolean = true,
    showSelect: Boolean = true,
    showStart: Boolean = true,
) {
    BoxWithConstraints(modifier) {
        // computeOffset receives the width as a raw dp number plus flags for which bar buttons are
        // present; its time-control flag uses the same condition as the branch below. A null
        // result hides the rewind button.
        val rewindOffset = RadialLayoutUtils.computeOffset(
            maxWidth.value,
            showTimeControls && (LocalTouchRuntimeActionPolicy.current.fastForward || LocalTouchRuntimeActionPolicy.current.rewind),
            showSelect,
            showStart,
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = bottomPadding),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showTimeControls && (LocalTouchRuntimeActionPolicy.current.fastForward || LocalTouchRuntimeActionPolicy.current.rewind)) {
                // Rewind and fast-forward share one Box, so without the offset they would stack at
                // the same spot. The offset shifts rewind away, and fast-forward, composed later,
                // draws on top.
                Box {
                    if (LocalTouchRuntimeActionPolicy.current.rewind && rewindOffset != null) {
                        RewindOverlayButton(
                            settings,
                            Modifier.offset(rewindOffset.x.dp, rewindOffset.y.dp),
                        )
                    }
                    if (LocalTouchRuntimeActionPolicy.current.fastForward) {
                        GarranixBarButton(
                            Modifier
                                .size(61.5.dp, 24.75.dp)
                                .touchEditing(settings, "FAST_FORWARD"),
                            settings,
                            "FAST_FORWARD",
                            ButtonKey(90),
                            R.drawable.car_fastforward,
                        )
                    }
                }
            }
            // SELECT and START depend only on their flags; START is slightly narrower at 59.25dp.
            if (showSelect) {
                GarranixBarButton(
                    Modifier
                        .size(61.5.dp, 24.75.dp)
                        .touchEditing(settings, "SELECT"),
                    settings,
                    "SELECT",
                    ButtonKey(109),
                    R.drawable.carscreenselect_s,
                )
            }
            if (showStart) {
                GarranixBarButton(
                    Modifier
                        .size(59.25.dp, 24.75.dp)
                        .touchEditing(settings, "START"),
                    settings,
                    "START",
                    ButtonKey(108),
                    R.drawable.carscreenstart_s,
                )
            }
        }
    }
}
