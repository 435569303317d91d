/*
 * Builds the two halves of a GBA-style touch controller as Compose UI on a PointerHandlerRegistry.
 * GBALeft and GBARight each give BaseLayoutLeft or BaseLayoutRight a face-buttons slot and a base
 * slot. The left face slot draws one cross pad and the right one draws two face buttons, while
 * both base slots draw the matching ControlPieces controls and a control row. The private helpers
 * take the registry as a parameter, so each drawn piece receives the registry the public entry
 * point was called on.
 */
package radial.layouts

import radial.BaseLayoutScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import com.mellemex.touchinput.radial.settings.RadialSettings
import pieces.ControlPieces
import pointer.PointerHandlerRegistry
import buttons.ButtonIndex
import buttons.ButtonKey

@Composable
fun PointerHandlerRegistry.GBALeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    BaseLayoutLeft(
        registry = this,
        modifier = modifier,
        settings = settings,
        faceButtons = { gbaLeftDpad(this) },
        base = { gbaLeftBase(this@GBALeft, this) },
    )
}

@Composable
private fun gbaLeftDpad(registry: PointerHandlerRegistry) {
    UturnControlCross.drawUturnControlCross(
        registry = registry,
        position = ButtonIndex(0),
        label = "DPAD",
    )
}

@Composable
private fun gbaLeftBase(registry: PointerHandlerRegistry, scope: BaseLayoutScope) {
    ControlPieces.leftControls(registry, scope)
    ControlPieces.leftControlRow(registry, scope, 2)
}

@Composable
fun PointerHandlerRegistry.GBARight(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    BaseLayoutRight(
        registry = this,
        modifier = modifier,
        settings = settings,
        faceButtons = { gbaRightFaceButtons(this) },
        base = { gbaRightBase(this@GBARight, this) },
    )
}

@Composable
private fun gbaRightFaceButtons(registry: PointerHandlerRegistry) {
    // The list gives the order of the two keys handed to drawFaceButtons, and the skin map below
    // holds one skin for each key in it.
    val layout = listOf(ButtonKey(96), ButtonKey(97))
    val skin = buildMap<ButtonKey, FaceButtonSkin> {
        put(ButtonKey(96), GbaSkins.buttonA())
        put(ButtonKey(97), GbaSkins.buttonB())
    }
    // Unlike the MelonDS right face buttons, this cluster is drawn with a rotation of -30f.
    UturnControlFaceButtons.drawFaceButtons(
        registry = registry,
        label = "FACE",
        layout = layout,
        skin = skin,
        rotation = -30f,
    )
}

@Composable
private fun gbaRightBase(registry: PointerHandlerRegistry, scope: BaseLayoutScope) {
    ControlPieces.rightControls(registry, scope)
    ControlPieces.rightControlRow(registry, scope, 2)
}
