package com.mellemex.touchinput.radial.settings

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.game.TouchLayoutConstraints
import com.mellemex.touchinput.radial.settings.TouchControllerID.*
import pointer.PointerHandlerRegistry
import radial.layouts.LayoutD
import radial.layouts.LayoutE
import radial.layouts.SNESLeft
import radial.layouts.SNESRight

/** The left and right pad of a touch controller, each drawn into its half of the screen. */
class TouchControllerPads(
    val leftPad: @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit,
    val rightPad: @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit,
)

/** The pads for [id]: [ArcadeNaming]'s layout lambdas (J2ME's keypad layouts and SNES's apart). */
fun TouchControllerID.Companion.padsFor(id: TouchControllerID): TouchControllerPads = when (id) {
    J2ME -> TouchControllerPads({ m, s -> LayoutD(m, s) }, { m, s -> LayoutE(m, s) })
    GB, GBC, NES, ATARI2600, PCE -> TouchControllerPads(ArcadeNaming.GBLeftLayoutContent, ArcadeNaming.GBRightLayoutContent)
    ATARI7800 -> TouchControllerPads(ArcadeNaming.Atari7800LeftContent, ArcadeNaming.Atari7800RightContent)
    GBA -> TouchControllerPads(ArcadeNaming.gbaLeftContent, ArcadeNaming.gbaRightContent)
    GG -> TouchControllerPads(ArcadeNaming.GGLeftContent, ArcadeNaming.GGRightContent)
    SMS -> TouchControllerPads(ArcadeNaming.SegaMasterLeftContent, ArcadeNaming.SegaMasterRightContent)
    PICO -> TouchControllerPads(ArcadeNaming.PicoLeftContent, ArcadeNaming.PicoRightContent)
    GENESIS_3, GENESIS_6 -> TouchControllerPads(ArcadeNaming.genesis6LeftContent, ArcadeNaming.genesis6RightContent)
    SATURN -> TouchControllerPads(ArcadeNaming.renderLeftLayoutContent, ArcadeNaming.renderRightLayoutContent)
    N64 -> TouchControllerPads(ArcadeNaming.N64LeftContent, ArcadeNaming.N64RightContent)
    DREAMCAST -> TouchControllerPads(ArcadeNaming.DreamcastLeftContent, ArcadeNaming.DreamcastRightContent)
    PS2_DIGITAL -> TouchControllerPads(ArcadeNaming.digitalLeftContent, ArcadeNaming.digitalRightContent)
    PS2_SINGLE_ANALOG -> TouchControllerPads(ArcadeNaming.singleAnalogLeftContent, ArcadeNaming.singleAnalogRightContent)
    PS2_DUAL_ANALOG -> TouchControllerPads(ArcadeNaming.dualAnalogLeftContent, ArcadeNaming.dualAnalogRightContent)
    SNES -> TouchControllerPads({ m, s -> SNESLeft(m, s) }, { m, s -> SNESRight(m, s) })
    PSX, DOS -> TouchControllerPads(ArcadeNaming.PsxLeftContent, ArcadeNaming.PsxRightContent)
    PSX_DUALSHOCK -> TouchControllerPads(ArcadeNaming.PSXDualShockLeftContent, ArcadeNaming.PSXDualShockRightContent)
    PSP -> TouchControllerPads(ArcadeNaming.PSPLeftLayoutContent, ArcadeNaming.PSPRightLayoutContent)
    ARCADE_4 -> TouchControllerPads(ArcadeNaming.ArcadeLeftContent, ArcadeNaming.ArcadeRightContent)
    ARCADE_6 -> TouchControllerPads(ArcadeNaming.Arcade6LeftContent, ArcadeNaming.Arcade6RightContent)
    DESMUME, MELONDS, EMBEDDED_NDS -> TouchControllerPads(ArcadeNaming.melonDsLeftContent, ArcadeNaming.melonDsRightContent)
    LYNX -> TouchControllerPads(ArcadeNaming.LynxLeftContent, ArcadeNaming.LynxRightContent)
    WS_LANDSCAPE -> TouchControllerPads(ArcadeNaming.landscapeLeftContent, ArcadeNaming.landscapeRightContent)
    WS_PORTRAIT -> TouchControllerPads(ArcadeNaming.portraitLeftContent, ArcadeNaming.portraitRightContent)
    NINTENDO_3DS -> TouchControllerPads(ArcadeNaming.Nintendo3dsLeftContent, ArcadeNaming.Nintendo3dsRightContent)
    NGP -> TouchControllerPads(ArcadeNaming.NgpLeftContent, ArcadeNaming.NgpRightContent)
}

/** The left and right pad of [id] as a pair (first is the left one). */
fun TouchControllerID.Companion.panelsFor(id: TouchControllerID) = padsFor(id).let { it.leftPad to it.rightPad }

/**
 * Draws [panels] (left first; swapped when [settings] say so) each into its half of [modifier]'s
 * area, its dial at the bottom outer corner, so the two never overlap; in portrait above the bar, which they reach.
 */
@Composable
fun PointerHandlerRegistry.TouchControllerPanels(
    panels: Pair<@Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit, @Composable PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit>,
    settings: RadialSettings,
    modifier: Modifier = Modifier.fillMaxSize(),
) {
    val (left, right) = if (settings.swapPads) panels.second to panels.first else panels
    val bar = TouchLayoutConstraints.bar(LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)
    // The halves keep their sides in a right-to-left locale too.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(modifier) {
            Box(Modifier.weight(1f).fillMaxHeight()) { left(this@TouchControllerPanels, Modifier.align(Alignment.BottomStart).padding(bottom = bar), settings) }
            Box(Modifier.weight(1f).fillMaxHeight()) { right(this@TouchControllerPanels, Modifier.align(Alignment.BottomEnd).padding(bottom = bar), settings) }
        }
    }
}
