package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import pieces.LeftBaseSettingsControl
import pieces.RightBaseButtons
import pointer.PointerHandlerRegistry
import touchinput.radial.ui.UturnButtonForeground

/*
 * The layouts ArcadeNaming names that no system table draws with another layout: the cross on the
 * shared left dial, and lettered face buttons (Android key codes 96 = A, 97 = B, 98 = C) on the right.
 */

@Composable
private fun PointerHandlerRegistry.PlainLeft(modifier: Modifier, settings: RadialSettings) =
    BaseLayoutLeft(modifier = modifier, settings = settings,
        leftCenter = { UturnControlCross(ButtonIndex(0), label = "DPAD") },
        leftLayout = { LeftBaseSettingsControl(settings) })

@Composable
private fun PointerHandlerRegistry.PlainRight(modifier: Modifier, settings: RadialSettings, letters: List<String>) =
    BaseLayoutRight(modifier = modifier, settings = settings,
        rightCenter = {
            val keys = letters.indices.map { ButtonKey(96 + it) }
            UturnControlFaceButtons(
                buttonsToDraw = keys,
                labels = keys.zip(letters).associate { (key, text) ->
                    key to @Composable { pressed: Boolean -> UturnButtonForeground(enabled = pressed, text = text) }
                },
                label = "FACE",
            )
        },
        rightLayout = { RightBaseButtons() })

/** ColecoVision: the stick and the two side buttons. */
@Composable
fun PointerHandlerRegistry.ColecoLeft(modifier: Modifier = Modifier, settings: RadialSettings) = PlainLeft(modifier, settings)

@Composable
fun PointerHandlerRegistry.ColecoRight(modifier: Modifier = Modifier, settings: RadialSettings) = PlainRight(modifier, settings, listOf("L", "R"))

/** 3DO: the cross and A, B, C. */
@Composable
fun PointerHandlerRegistry.ThreeDoLeft(modifier: Modifier = Modifier, settings: RadialSettings) = PlainLeft(modifier, settings)

@Composable
fun PointerHandlerRegistry.ThreeDoRight(modifier: Modifier = Modifier, settings: RadialSettings) = PlainRight(modifier, settings, listOf("A", "B", "C"))

/** Virtual Boy: the left cross and A, B. */
@Composable
fun PointerHandlerRegistry.VirtualBoyLeft(modifier: Modifier = Modifier, settings: RadialSettings) = PlainLeft(modifier, settings)

@Composable
fun PointerHandlerRegistry.VirtualBoyRight(modifier: Modifier = Modifier, settings: RadialSettings) = PlainRight(modifier, settings, listOf("A", "B"))

/** The plain two-button pad. */
@Composable
fun PointerHandlerRegistry.layoutLeft(modifier: Modifier = Modifier, settings: RadialSettings) = PlainLeft(modifier, settings)

@Composable
fun PointerHandlerRegistry.layoutRight(modifier: Modifier = Modifier, settings: RadialSettings) = PlainRight(modifier, settings, listOf("A", "B"))

/** SocialLinks: drawn as the plain two-button pad. */
@Composable
fun PointerHandlerRegistry.SocialLinksLeft(modifier: Modifier = Modifier, settings: RadialSettings) = PlainLeft(modifier, settings)

@Composable
fun PointerHandlerRegistry.SocialLinksRight(modifier: Modifier = Modifier, settings: RadialSettings) = PlainRight(modifier, settings, listOf("A", "B"))
