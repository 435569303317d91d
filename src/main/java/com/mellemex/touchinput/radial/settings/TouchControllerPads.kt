package com.mellemex.touchinput.radial.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.mellemex.touchinput.radial.settings.TouchControllerID.*
import pointer.PointerHandlerRegistry
import layouts.Arcade4Left
import layouts.Arcade4Right
import radial.layouts.DreamcastRight
import radial.layouts.GBALeft
import radial.layouts.GBARight
import radial.layouts.GBLeft
import radial.layouts.GBRight
import radial.layouts.GGLeft
import radial.layouts.GGRight
import radial.layouts.Genesis6Left
import radial.layouts.Genesis6Right
import radial.layouts.LayoutD
import radial.layouts.LayoutE
import radial.layouts.LynxLeft
import radial.layouts.LynxRight
import radial.layouts.MelonDSLeft
import radial.layouts.MelonDSRight
import radial.layouts.N64Left
import radial.layouts.N64Right
import radial.layouts.NGPLeft
import radial.layouts.NGPRight
import radial.layouts.Nintendo3DSLeft
import radial.layouts.Nintendo3DSRight
import radial.layouts.PSPLeft
import radial.layouts.PSPRight
import radial.layouts.PSXLeft
import radial.layouts.PSXRight
import radial.layouts.PicoLeft
import radial.layouts.Ps2DigitalLeft
import radial.layouts.Ps2DigitalRight
import radial.layouts.Ps2DualAnalogLeft
import radial.layouts.Ps2DualAnalogRight
import radial.layouts.Ps2SingleAnalogLeft
import radial.layouts.Ps2SingleAnalogRight
import radial.layouts.PicoRight
import radial.layouts.WSLandscapeLeft
import radial.layouts.WSLandscapeRight
import radial.layouts.WSPortraitLeft
import radial.layouts.WSPortraitRight
import radial.layouts.renderLeftLayout
import radial.layouts.renderRightLayout

/** The left and right pad of a touch controller, each drawn into its half of the screen. */
class TouchControllerPads(
    val leftPad: @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit,
    val rightPad: @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit,
)

/** The pads the layouts in radial.layouts draw for [id]. */
fun TouchControllerID.Companion.padsFor(id: TouchControllerID): TouchControllerPads = when (id) {
    J2ME -> TouchControllerPads({ m, s -> LayoutD(m, s) }, { m, s -> LayoutE(m, s) })
    GB, GBC, NES, ATARI2600, ATARI7800, PCE -> TouchControllerPads({ m, s -> GBLeft(m, s) }, { m, s -> GBRight(m, s) })
    GBA -> TouchControllerPads({ m, s -> GBALeft(m, s) }, { m, s -> GBARight(m, s) })
    GG, SMS -> TouchControllerPads({ m, s -> GGLeft(m, s) }, { m, s -> GGRight(m, s) })
    PICO -> TouchControllerPads({ m, s -> PicoLeft(m, s) }, { m, s -> PicoRight(m, s) })
    GENESIS_3, GENESIS_6 -> TouchControllerPads({ m, s -> Genesis6Left(m, s) }, { m, s -> Genesis6Right(m, s) })
    SATURN -> TouchControllerPads({ m, s -> renderLeftLayout(m, s) }, { m, s -> renderRightLayout(m, s) })
    N64 -> TouchControllerPads({ m, s -> N64Left(m, s) }, { m, s -> N64Right(m, s) })
    DREAMCAST -> TouchControllerPads({ m, s -> PSXLeft(m, s) }, { m, s -> DreamcastRight(m, s) })
    PS2_DIGITAL -> TouchControllerPads({ m, s -> Ps2DigitalLeft(m, s) }, { m, s -> Ps2DigitalRight(m, s) })
    PS2_SINGLE_ANALOG -> TouchControllerPads({ m, s -> Ps2SingleAnalogLeft(m, s) }, { m, s -> Ps2SingleAnalogRight(m, s) })
    PS2_DUAL_ANALOG -> TouchControllerPads({ m, s -> Ps2DualAnalogLeft(m, s) }, { m, s -> Ps2DualAnalogRight(m, s) })
    SNES, PSX, PSX_DUALSHOCK, DOS ->
        TouchControllerPads({ m, s -> PSXLeft(m, s) }, { m, s -> PSXRight(m, s) })
    PSP -> TouchControllerPads({ m, s -> PSPLeft(m, s) }, { m, s -> PSPRight(m, s) })
    ARCADE_4, ARCADE_6 -> TouchControllerPads({ m, s -> Arcade4Left(m, s) }, { m, s -> Arcade4Right(m, s) })
    DESMUME, MELONDS, EMBEDDED_NDS -> TouchControllerPads({ m, s -> MelonDSLeft(m, s) }, { m, s -> MelonDSRight(m, s) })
    LYNX -> TouchControllerPads({ m, s -> LynxLeft(m, s) }, { m, s -> LynxRight(m, s) })
    WS_LANDSCAPE -> TouchControllerPads({ m, s -> WSLandscapeLeft(m, s) }, { m, s -> WSLandscapeRight(m, s) })
    WS_PORTRAIT -> TouchControllerPads({ m, s -> WSPortraitLeft(m, s) }, { m, s -> WSPortraitRight(m, s) })
    NINTENDO_3DS -> TouchControllerPads({ m, s -> Nintendo3DSLeft(m, s) }, { m, s -> Nintendo3DSRight(m, s) })
    NGP -> TouchControllerPads({ m, s -> NGPLeft(m, s) }, { m, s -> NGPRight(m, s) })
}

/** The left and right pad of [id] as a pair (first is the left one). */
fun TouchControllerID.Companion.panelsFor(id: TouchControllerID) = padsFor(id).let { it.leftPad to it.rightPad }

/**
 * Draws [panels] (left first; swapped when [settings] say so) each into its half of [modifier]'s
 * area, its dial at the bottom outer corner, so the two never overlap.
 */
@Composable
fun PointerHandlerRegistry.TouchControllerPanels(
    panels: Pair<@Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit, @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit>,
    settings: RadialSettings,
    modifier: Modifier = Modifier.fillMaxSize(),
) {
    val (left, right) = if (settings.swapPads) panels.second to panels.first else panels
    // The halves keep their sides in a right-to-left locale too.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(modifier) {
            Box(Modifier.weight(1f).fillMaxHeight()) { left(this@TouchControllerPanels, Modifier.align(Alignment.BottomStart), settings) }
            Box(Modifier.weight(1f).fillMaxHeight()) { right(this@TouchControllerPanels, Modifier.align(Alignment.BottomEnd), settings) }
        }
    }
}
