package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.uturn.control.UturnControlFaceButtons
import app.uturn.control.UturnControlCross
import pieces.leftPieceA
import pieces.leftPieceB
import pieces.leftPieceC
import pieces.rightPieceA
import pieces.rightPieceB
import pieces.rightPieceC
import pieces.stick
import pointer.PointerHandlerRegistry

/**
 * Left half of the PSX layout: the d-pad inside the left base layout.
 */
@Composable
fun PointerHandlerRegistry.PSXLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
    withStick: Boolean = false,
){
    // The d-pad uses button index 0 under the "DPAD" parent key, with the three left pieces behind
    // it and piece C at stroke 2.
    BaseLayoutLeft(
        modifier,
        settings,
        leftCenter = {
            UturnControlCross(
                index = ButtonIndex(0),
                label = "DPAD",
            )
        },
        leftLayout = {
            leftPieceA()
            leftPieceB()
            leftPieceC(stroke = 2)
            if (withStick) stick(true)
        })
}

/**
 * Right half of the PSX layout: four face buttons with PSX icons inside the right base layout.
 */
@Composable
fun PointerHandlerRegistry.PSXRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
    withStick: Boolean = false,
){
    // The four keys listed here must match the keys of the icon map below for each button to get
    // its PSX symbol.
    BaseLayoutRight(
        modifier,
        settings,
        rightCenter = {
            val faceButtonsGeneratedKeys =
                listOf(
                    ButtonKey(96),
                    ButtonKey(97),
                    ButtonKey(100),
                    ButtonKey(99),
                )
            // PSX symbols for each face button
            val customIcons = buildMap {
                put(ButtonKey(96), FaceButtonIcons.iconA())
                put(ButtonKey(97), FaceButtonIcons.iconB())
                // Key 100 takes the X icon and 99 the Y icon, though 100 comes before 99 in the
                // key list.
                put(ButtonKey(100), FaceButtonIcons.iconX())
                put(ButtonKey(99), FaceButtonIcons.iconY())
            }
            UturnControlFaceButtons(
                buttonsToDraw = faceButtonsGeneratedKeys,
                labels = customIcons,
                label = "FACE",
            )
        },
        rightLayout = {
            rightPieceA()
            rightPieceB()
            rightPieceC(stroke = 2)
            if (withStick) stick(false)
        },
        )
}

/** The DualShock's pads: the PSX pads with the left stick beside the d-pad and the right one beside the face buttons, as PSP's. */
@Composable
fun PointerHandlerRegistry.PSXDualShockLeft(modifier: Modifier = Modifier, settings: RadialSettings) = PSXLeft(modifier, settings, withStick = true)

@Composable
fun PointerHandlerRegistry.PSXDualShockRight(modifier: Modifier = Modifier, settings: RadialSettings) = PSXRight(modifier, settings, withStick = true)
