package radial.layouts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.mellemex.touchinput.radial.settings.RadialSettings
import pointer.PointerHandlerRegistry
import radial.BaseLayoutScope

/*
 * The forms in which the system layouts call BaseLayoutLeft/Right: the dial in the centre and the
 * pieces of its ring under the names each layout gives them.
 */

context(scope: PointerHandlerRegistry)
@Composable
fun BaseLayoutLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
    leftCenter: @Composable () -> Unit,
    leftLayout: @Composable BaseLayoutScope.() -> Unit,
) = BaseLayoutLeft(modifier, settings, primaryDial = leftCenter, secondaryDials = leftLayout)

context(scope: PointerHandlerRegistry)
@Composable
fun BaseLayoutRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
    rightCenter: @Composable () -> Unit,
    rightLayout: @Composable BaseLayoutScope.() -> Unit,
    reserved: Boolean = false,
) = BaseLayoutRight(modifier, settings, primaryDial = rightCenter, secondaryDials = rightLayout, reserved = reserved)

/**
 * The left half for layouts that hand the registry in. [extraComponents] stand in a column at the
 * top-left corner of the full-screen dial, as its overlay content. [vibrateButtons] and
 * [roundedCorner] do not change how the dial is drawn.
 */
@Composable
fun BaseLayoutLeft(
    registry: PointerHandlerRegistry,
    modifier: Modifier = Modifier,
    settings: RadialSettings,
    faceButtons: @Composable () -> Unit,
    base: @Composable BaseLayoutScope.() -> Unit,
    vibrateButtons: Boolean = false,
    extraComponents: (@Composable ColumnScope.() -> Unit)? = null,
    roundedCorner: Boolean = false,
) = with(registry) {
    BaseLayoutLeft(
        modifier,
        settings,
        primaryDial = faceButtons,
        secondaryDials = base,
        overlayContent = extraComponents?.let { extra -> { Column(Modifier.align(Alignment.TopStart)) { extra() } } },
    )
}

/** The right half for layouts that hand the registry in; [extraComponents] join the top row's buttons. */
@Composable
fun BaseLayoutRight(
    registry: PointerHandlerRegistry,
    modifier: Modifier = Modifier,
    settings: RadialSettings,
    faceButtons: @Composable () -> Unit,
    base: @Composable BaseLayoutScope.() -> Unit,
    extraComponents: (@Composable () -> Unit)? = null,
    vibrateButtons: Boolean = false,
    roundedCorner: Boolean = false,
) = with(registry) {
    BaseLayoutRight(modifier, settings, primaryDial = faceButtons, secondaryDials = base, extraButtons = extraComponents)
}

/** What the PS2 layouts put in the left dial. */
enum class LeftControl { DPAD, LEFT_STICK }

/** What the PS2 layouts put in the right dial. */
enum class RightControl { FACE, RIGHT_STICK }

/**
 * The PS2 left half: [controlContent] in the dial, [sideGraphics] in its ring, lifted by offset
 * when [includeRaiseLayerOnThrottle]; [buttonsContent] stands in a column along the bottom of the
 * full-screen dial.
 */
context(scope: PointerHandlerRegistry)
@Composable
fun BaseLayoutLeft(
    settings: RadialSettings,
    modifier: Modifier = Modifier,
    controlContent: @Composable () -> Unit,
    includeRaiseLayerOnThrottle: Boolean = false,
    sideGraphics: @Composable BaseLayoutScope.() -> Unit,
    buttonsContent: @Composable ColumnScope.() -> Unit,
) = BaseLayoutLeft(
    modifier,
    settings,
    primaryDial = controlContent,
    secondaryDials = sideGraphics,
    overlayContent = { Column(Modifier.align(Alignment.BottomCenter)) { buttonsContent() } },
    liftWithOffset = includeRaiseLayerOnThrottle,
)

/**
 * The PS2 right half: [controlContent] in the dial drawn at [controlScale], [sideGraphics] in its
 * ring, lifted by offset when [includeRaiseLayerOnLift] or [includeRaiseLayerOnThrottle]. The
 * other flags do not change how the dial is drawn.
 */
context(scope: PointerHandlerRegistry)
@Composable
fun BaseLayoutRight(
    settings: RadialSettings,
    modifier: Modifier = Modifier,
    controlContent: @Composable () -> Unit,
    includeRaiseLayerOnLift: Boolean = false,
    includeRaiseLayerOnThrottle: Boolean = false,
    includeSecondaryLayer: Boolean = true,
    includeDynamicThrottleMultiplier: Boolean = false,
    includeDynamicFlightHintWeight: Boolean = false,
    sideGraphics: @Composable BaseLayoutScope.() -> Unit,
    controlScale: Float = 1f,
) = BaseLayoutRight(
    modifier,
    settings,
    primaryDial = controlContent,
    secondaryDials = sideGraphics,
    liftWithOffset = includeRaiseLayerOnLift || includeRaiseLayerOnThrottle,
    dialScale = controlScale,
)

/**
 * The size of each button of a face cluster, as a fraction of the cluster: the FACE control's scale (0.4 when absent), within 0.2..1.
 * On placeFour's diamond the buttons keep apart up to 0.414.
 */
val RadialSettings.faceButtonSpread: Float get() = (controlScales["FACE"] ?: 0.4f).coerceIn(0.2f, 1f)

/** The face cluster's button size under the name the arcade layout reads. */
val RadialSettings.layoutSize: Float get() = faceButtonSpread
