package com.mellemex.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pointer.PointerHandlerRegistry
import layouts.Arcade4Left
import layouts.Arcade4Right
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
import radial.layouts.PicoRight
import radial.layouts.WSLandscapeLeft
import radial.layouts.WSLandscapeRight
import radial.layouts.WSPortraitLeft
import radial.layouts.WSPortraitRight
import radial.layouts.renderLeftLayout
import radial.layouts.renderRightLayout

/**
 * The touch controllers, one per system layout. Settings and profiles store the name (see
 * parseControllerId); controllerIconResId reads the ordinal, so SATURN is 8, GENESIS_3 9, N64 18,
 * PSX 19, PS2_DIGITAL 20, DREAMCAST 24 and PSP 25.
 */
enum class TouchControllerID {
    J2ME, GB, GBC, GBA, GG, NES, PICO, SNES, SATURN, GENESIS_3, GENESIS_6, SMS, ARCADE_4, ARCADE_6,
    ATARI2600, ATARI7800, LYNX, PCE, N64, PSX, PS2_DIGITAL, PS2_SINGLE_ANALOG, PS2_DUAL_ANALOG,
    PSX_DUALSHOCK, DREAMCAST, PSP, DESMUME, MELONDS, EMBEDDED_NDS, NINTENDO_3DS, WS_LANDSCAPE,
    WS_PORTRAIT, NGP, DOS;

    /** The left and right pad of a controller, each drawn into its half of the screen. */
    class Pads(
        val leftPad: @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit,
        val rightPad: @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit,
    )

    companion object {
        /** The pads the layouts in radial.layouts draw for [id]. */
        fun padsFor(id: TouchControllerID): Pads = when (id) {
            J2ME -> Pads({ m, s -> LayoutD(m, s) }, { m, s -> LayoutE(m, s) })
            GB, GBC, NES, ATARI2600, ATARI7800, PCE -> Pads({ m, s -> GBLeft(m, s) }, { m, s -> GBRight(m, s) })
            GBA -> Pads({ m, s -> GBALeft(m, s) }, { m, s -> GBARight(m, s) })
            GG, SMS -> Pads({ m, s -> GGLeft(m, s) }, { m, s -> GGRight(m, s) })
            PICO -> Pads({ m, s -> PicoLeft(m, s) }, { m, s -> PicoRight(m, s) })
            GENESIS_3, GENESIS_6 -> Pads({ m, s -> Genesis6Left(m, s) }, { m, s -> Genesis6Right(m, s) })
            SATURN -> Pads({ m, s -> renderLeftLayout(m, s) }, { m, s -> renderRightLayout(m, s) })
            N64 -> Pads({ m, s -> N64Left(m, s) }, { m, s -> N64Right(m, s) })
            SNES, PSX, PSX_DUALSHOCK, DREAMCAST, PS2_DIGITAL, PS2_SINGLE_ANALOG, PS2_DUAL_ANALOG, DOS ->
                Pads({ m, s -> PSXLeft(m, s) }, { m, s -> PSXRight(m, s) })
            PSP -> Pads({ m, s -> PSPLeft(m, s) }, { m, s -> PSPRight(m, s) })
            ARCADE_4, ARCADE_6 -> Pads({ m, s -> Arcade4Left(m, s) }, { m, s -> Arcade4Right(m, s) })
            DESMUME, MELONDS, EMBEDDED_NDS -> Pads({ m, s -> MelonDSLeft(m, s) }, { m, s -> MelonDSRight(m, s) })
            LYNX -> Pads({ m, s -> LynxLeft(m, s) }, { m, s -> LynxRight(m, s) })
            WS_LANDSCAPE -> Pads({ m, s -> WSLandscapeLeft(m, s) }, { m, s -> WSLandscapeRight(m, s) })
            WS_PORTRAIT -> Pads({ m, s -> WSPortraitLeft(m, s) }, { m, s -> WSPortraitRight(m, s) })
            NINTENDO_3DS -> Pads({ m, s -> Nintendo3DSLeft(m, s) }, { m, s -> Nintendo3DSRight(m, s) })
            NGP -> Pads({ m, s -> NGPLeft(m, s) }, { m, s -> NGPRight(m, s) })
        }

        /** The left and right pad of [id] as a pair (first is the left one). */
        fun panelsFor(id: TouchControllerID) = padsFor(id).let { it.leftPad to it.rightPad }
    }
}
