/*
 * Exposes a fixed set of left and right controller layouts as stored composable function values,
 * so a configuration can hold and pass a layout around instead of calling it directly. Each value
 * is a lambda whose receiver is a PointerHandlerRegistry and whose two parameters, a Modifier and
 * the RadialSettings, are forwarded unchanged to one imported layout function. Several import
 * aliases name the same function, so distinct properties here can run identical layouts. The
 * values hold no state of their own and must be invoked from a composable context with a registry
 * receiver, for example registry.PsxLeftContent(modifier, settings).
 */
package com.mellemex.touchinput.radial.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pointer.PointerHandlerRegistry
import layouts.Arcade4Left as ArcadeLeft
import layouts.Arcade4Right as ArcadeRight
import radial.layouts.Arcade6Left
import radial.layouts.Arcade6Right
import radial.layouts.GBLeft as Atari7800Left
import radial.layouts.GBRight as Atari7800Right
import radial.layouts.ColecoLeft
import radial.layouts.ColecoRight
import radial.layouts.DreamcastLeft
import radial.layouts.DreamcastRight
import radial.layouts.GBLeft as GBLeftLayout
import radial.layouts.GBRight as GBRightLayout
import radial.layouts.GGLeft
import radial.layouts.GGRight
import radial.layouts.LynxLeft
import radial.layouts.LynxRight
import radial.layouts.N64Left
import radial.layouts.N64Right
import layouts.Arcade4Left as NeoGeoLeft
import layouts.Arcade4Right as NeoGeoRight
import radial.layouts.NGPLeft as NgpLeft
import radial.layouts.NGPRight as NgpRight
import radial.layouts.Nintendo3DSLeft as Nintendo3dsLeft
import radial.layouts.Nintendo3DSRight as Nintendo3dsRight
import radial.layouts.PSPLeft as PSPLeftLayout
import radial.layouts.PSPRight as PSPRightLayout
import radial.layouts.PSXDualShockLeft
import radial.layouts.PSXDualShockRight
import radial.layouts.PicoLeft
import radial.layouts.PicoRight
import radial.layouts.PSXLeft as PsxLeft
import radial.layouts.PSXRight as PsxRight
import radial.layouts.GGLeft as SegaMasterLeft
import radial.layouts.GGRight as SegaMasterRight
import radial.layouts.SocialLinksLeft
import radial.layouts.SocialLinksRight
import radial.layouts.GGLeft as Sg1000Left
import radial.layouts.GGRight as Sg1000Right
import radial.layouts.ThreeDoLeft
import radial.layouts.ThreeDoRight
import radial.layouts.VirtualBoyLeft
import radial.layouts.VirtualBoyRight
import radial.layouts.WSLandscapeLeft as WonderSwanLeft
import radial.layouts.WSLandscapeRight as WonderSwanRight
import radial.layouts.Ps2DigitalLeft as digitalLeft
import radial.layouts.Ps2DigitalRight as digitalRight
import radial.layouts.Ps2DualAnalogLeft as dualAnalogLeft
import radial.layouts.Ps2DualAnalogRight as dualAnalogRight
import radial.layouts.GBALeft as gbaLeft
import radial.layouts.GBARight as gbaRight
import radial.layouts.Genesis6Left as genesis6Left
import radial.layouts.Genesis6Right as genesis6Right
import radial.layouts.WSLandscapeLeft as landscapeLeft
import radial.layouts.WSLandscapeRight as landscapeRight
import radial.layouts.layoutLeft
import radial.layouts.layoutRight
import radial.layouts.MelonDSLeft as melonDsLeft
import radial.layouts.MelonDSRight as melonDsRight
import radial.layouts.WSPortraitLeft as portraitLeft
import radial.layouts.WSPortraitRight as portraitRight
import radial.layouts.renderLeftLayout
import radial.layouts.renderRightLayout
import radial.layouts.Ps2SingleAnalogLeft as singleAnalogLeft
import radial.layouts.Ps2SingleAnalogRight as singleAnalogRight
import com.mellemex.touchinput.radial.settings.RadialSettings

/**
 * Shared composable layout lambdas used by the touch controller configurations.
 */
object ArcadeNaming {

    /**
     * Properties of this object are initialized once, on first access to ArcadeNaming, so each
     * read returns the same lambda instance. The PointerHandlerRegistry receiver is the implicit
     * this inside the lambda while melonDsLeft runs, and the lambda adds nothing beyond modifier
     * and settings.
     */
    val melonDsLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> melonDsLeft(modifier, settings) }

    /**
     * Right-hand counterpart of melonDsLeftContent, built on the MelonDSRight import with the same
     * forwarding.
     */
    val melonDsRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> melonDsRight(modifier, settings) }

    /**
     * Calls the same melonDsLeft as melonDsLeftContent with the same arguments, so the two run one
     * function; changing the left layout for one changes it for both unless this body is pointed
     * at another function.
     */
    val melonDsLeftAltContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> melonDsLeft(modifier, settings) }

    /**
     * Like melonDsLeftAltContent, this mirrors melonDsRightContent exactly and shares its target
     * function.
     */
    val melonDsRightAltContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> melonDsRight(modifier, settings) }

    /**
     * ArcadeRight is an alias of layouts.Arcade4Right, from the layouts package rather than
     * radial.layouts; NeoGeoRightContent calls the same function.
     */
    val ArcadeRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> ArcadeRight(modifier, settings) }

    /**
     * PsxLeft is the PSXLeft import; it is a different function from PSXDualShockLeft, which backs
     * PSXDualShockLeftContent.
     */
    val PsxLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> PsxLeft(modifier, settings) }

    /**
     * GGLeft is also imported as SegaMasterLeft and Sg1000Left, so this, SegaMasterLeftContent and
     * Sg1000LeftContent all run one function.
     */
    val GGLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> GGLeft(modifier, settings) }

    /**
     * GBRightLayout is the GBRight import, the same function Atari7800RightContent calls.
     */
    val GBRightLayoutContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> GBRightLayout(modifier, settings) }

    /**
     * Atari7800Right is an alias of radial.layouts.GBRight, so this runs the same function as
     * GBRightLayoutContent.
     */
    val Atari7800RightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> Atari7800Right(modifier, settings) }

    /**
     * ColecoRight has its own import with no alias, so this is the only property here that reaches
     * it.
     */
    val ColecoRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> ColecoRight(modifier, settings) }

    /**
     * Sg1000Right is an alias of GGRight, shared with GGRightContent and SegaMasterRightContent.
     */
    val Sg1000RightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> Sg1000Right(modifier, settings) }

    /**
     * Three right-side properties reach GGRight: this one, Sg1000RightContent and
     * SegaMasterRightContent.
     */
    val GGRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> GGRight(modifier, settings) }

    /**
     * layoutLeft is imported under its own name and pairs with layoutRightContent further down.
     */
    val layoutLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> layoutLeft(modifier, settings) }

    /**
     * digitalRight is the Ps2DigitalRight import; its left partner is digitalLeftContent.
     */
    val digitalRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> digitalRight(modifier, settings) }

    /**
     * LynxRight has no alias, so swapping the target here affects no other property.
     */
    val LynxRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> LynxRight(modifier, settings) }

    /**
     * PSPLeftLayout is the PSPLeft import; PSPRightLayoutContent supplies the matching right side.
     */
    val PSPLeftLayoutContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> PSPLeftLayout(modifier, settings) }

    /**
     * landscapeLeft and WonderSwanLeft both alias WSLandscapeLeft, so this and
     * WonderSwanLeftContent run the same function; the portrait variant is portraitLeftContent.
     */
    val landscapeLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> landscapeLeft(modifier, settings) }

    /**
     * Sg1000Left aliases GGLeft, as does SegaMasterLeft.
     */
    val Sg1000LeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> Sg1000Left(modifier, settings) }

    /**
     * GBLeftLayout aliases GBLeft, which is also imported as Atari7800Left for
     * Atari7800LeftContent.
     */
    val GBLeftLayoutContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> GBLeftLayout(modifier, settings) }

    /**
     * SocialLinksLeft takes the same Modifier and RadialSettings arguments as the controller
     * layouts, which lets it be stored in this object's common lambda type.
     */
    val SocialLinksLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> SocialLinksLeft(modifier, settings) }

    /**
     * Nintendo3dsRight is the Nintendo3DSRight import.
     */
    val Nintendo3dsRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> Nintendo3dsRight(modifier, settings) }

    /**
     * renderLeftLayout is imported directly from radial.layouts and is a different function from
     * layoutLeft, so this and layoutLeftContent have separate targets.
     */
    val renderLeftLayoutContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> renderLeftLayout(modifier, settings) }

    /**
     * Left side of the Nintendo3DS pair; the right side is Nintendo3dsRightContent.
     */
    val Nintendo3dsLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> Nintendo3dsLeft(modifier, settings) }

    /**
     * Shares WSLandscapeRight with WonderSwanRightContent.
     */
    val landscapeRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> landscapeRight(modifier, settings) }

    /**
     * DreamcastRight is imported without alias; its partner is DreamcastLeftContent.
     */
    val DreamcastRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> DreamcastRight(modifier, settings) }

    /**
     * NeoGeoLeft aliases layouts.Arcade4Left, the same function ArcadeLeftContent calls, not
     * Arcade6Left.
     */
    val NeoGeoLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> NeoGeoLeft(modifier, settings) }

    /**
     * SegaMasterLeft aliases GGLeft; see GGLeftContent.
     */
    val SegaMasterLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> SegaMasterLeft(modifier, settings) }

    /**
     * dualAnalogLeft is the Ps2DualAnalogLeft import, one of three PS2 variants together with
     * digitalLeftContent and singleAnalogLeftContent.
     */
    val dualAnalogLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> dualAnalogLeft(modifier, settings) }

    /**
     * Arcade6Right comes from radial.layouts and is separate from the Arcade4Right behind
     * ArcadeRightContent and NeoGeoRightContent.
     */
    val Arcade6RightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> Arcade6Right(modifier, settings) }

    /**
     * PsxRight is the PSXRight import, distinct from PSXDualShockRight.
     */
    val PsxRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> PsxRight(modifier, settings) }

    /**
     * Calls PSXDualShockLeft directly rather than through the PsxLeft alias.
     */
    val PSXDualShockLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> PSXDualShockLeft(modifier, settings) }

    /**
     * Right counterpart of renderLeftLayoutContent, separate from layoutRightContent.
     */
    val renderRightLayoutContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> renderRightLayout(modifier, settings) }

    /**
     * PicoRight is imported under its own name; PicoLeftContent is its partner.
     */
    val PicoRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> PicoRight(modifier, settings) }

    /**
     * Runs layouts.Arcade4Right, the same function as ArcadeRightContent.
     */
    val NeoGeoRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> NeoGeoRight(modifier, settings) }

    /**
     * The only property here that reaches ColecoLeft.
     */
    val ColecoLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> ColecoLeft(modifier, settings) }

    /**
     * Right side of the Ps2DualAnalog pair.
     */
    val dualAnalogRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> dualAnalogRight(modifier, settings) }

    /**
     * ArcadeLeft aliases layouts.Arcade4Left, shared with NeoGeoLeftContent.
     */
    val ArcadeLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> ArcadeLeft(modifier, settings) }

    /**
     * Right half of the SocialLinks pair, with the same forwarding as every other entry.
     */
    val SocialLinksRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> SocialLinksRight(modifier, settings) }

    /**
     * WonderSwanLeft aliases WSLandscapeLeft, shared with landscapeLeftContent.
     */
    val WonderSwanLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> WonderSwanLeft(modifier, settings) }

    /**
     * ThreeDoRight has no other property pointing at it.
     */
    val ThreeDoRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> ThreeDoRight(modifier, settings) }

    /**
     * digitalLeft is the Ps2DigitalLeft import.
     */
    val digitalLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> digitalLeft(modifier, settings) }

    /**
     * genesis6Left is the Genesis6Left import; genesis6RightContent is the other half.
     */
    val genesis6LeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> genesis6Left(modifier, settings) }

    /**
     * VirtualBoyLeft is reached only through this property.
     */
    val VirtualBoyLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> VirtualBoyLeft(modifier, settings) }

    /**
     * singleAnalogLeft is the Ps2SingleAnalogLeft import.
     */
    val singleAnalogLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> singleAnalogLeft(modifier, settings) }

    /**
     * Right half of the Genesis6 pair.
     */
    val genesis6RightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> genesis6Right(modifier, settings) }

    /**
     * layoutRight is imported under its own name, separate from renderRightLayout.
     */
    val layoutRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> layoutRight(modifier, settings) }

    /**
     * Right counterpart of VirtualBoyLeftContent.
     */
    val VirtualBoyRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> VirtualBoyRight(modifier, settings) }

    /**
     * Atari7800Left aliases radial.layouts.GBLeft, so this runs the same function as
     * GBLeftLayoutContent.
     */
    val Atari7800LeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> Atari7800Left(modifier, settings) }

    /**
     * Right side of the Ps2SingleAnalog pair.
     */
    val singleAnalogRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> singleAnalogRight(modifier, settings) }

    /**
     * Left partner of LynxRightContent.
     */
    val LynxLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> LynxLeft(modifier, settings) }

    /**
     * NgpRight is the NGPRight import.
     */
    val NgpRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> NgpRight(modifier, settings) }

    /**
     * Left partner of DreamcastRightContent.
     */
    val DreamcastLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> DreamcastLeft(modifier, settings) }

    /**
     * Arcade6Left comes from radial.layouts, unlike the Arcade4Left behind ArcadeLeftContent.
     */
    val Arcade6LeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> Arcade6Left(modifier, settings) }

    /**
     * N64Right has no alias.
     */
    val N64RightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> N64Right(modifier, settings) }

    /**
     * NgpLeft is the NGPLeft import.
     */
    val NgpLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> NgpLeft(modifier, settings) }

    /**
     * gbaRight is the GBARight import, a separate function from the GBRight shared by
     * GBRightLayoutContent and Atari7800RightContent.
     */
    val gbaRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> gbaRight(modifier, settings) }

    /**
     * SegaMasterRight aliases GGRight.
     */
    val SegaMasterRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> SegaMasterRight(modifier, settings) }

    /**
     * Right side of the PSXDualShock pair, distinct from PsxRightContent.
     */
    val PSXDualShockRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> PSXDualShockRight(modifier, settings) }

    /**
     * Left partner of N64RightContent.
     */
    val N64LeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> N64Left(modifier, settings) }

    /**
     * PSPRightLayout is the PSPRight import.
     */
    val PSPRightLayoutContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> PSPRightLayout(modifier, settings) }

    /**
     * gbaLeft is the GBALeft import, not the GBLeft behind GBLeftLayoutContent.
     */
    val gbaLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> gbaLeft(modifier, settings) }

    /**
     * portraitRight is the WSPortraitRight import, which no other property here calls.
     */
    val portraitRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> portraitRight(modifier, settings) }

    /**
     * WonderSwanRight aliases WSLandscapeRight, shared with landscapeRightContent; the portrait
     * form is portraitRightContent.
     */
    val WonderSwanRightContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> WonderSwanRight(modifier, settings) }

    /**
     * portraitLeft is the WSPortraitLeft import, called only here.
     */
    val portraitLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> portraitLeft(modifier, settings) }

    /**
     * Left half of the Pico pair.
     */
    val PicoLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> PicoLeft(modifier, settings) }

    /**
     * ThreeDoLeft is reached only through this property.
     */
    val ThreeDoLeftContent: @Composable (PointerHandlerRegistry.(Modifier, RadialSettings) -> Unit) =
        { modifier, settings -> ThreeDoLeft(modifier, settings) }
}
