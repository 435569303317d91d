/*
 * Builds the two halves of a MelonDS touch controller on a PointerHandlerRegistry, using the same
 * face-buttons and base slots as the GBA layouts but turning on vibrateButtons and roundedCorner
 * for both sides. Each side also fills the extraComponents slot: the left adds a MicOverlayButton
 * and the right adds an NdsScreenLayoutOverlayButton. The right face cluster has four buttons
 * instead of two and passes no rotation argument.
 */
package radial.layouts

import radial.BaseLayoutScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import com.mellemex.touchinput.radial.settings.RadialSettings
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.ColumnScope
import pieces.ControlPieces
import pointer.PointerHandlerRegistry
import buttons.ButtonIndex
import buttons.ButtonKey

@Composable
fun PointerHandlerRegistry.MelonDSLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    BaseLayoutLeft(
        registry = this,
        modifier = modifier,
        settings = settings,
        faceButtons = { melonDsLeftDpad(this) },
        base = { melonDsLeftBase(this@MelonDSLeft, this) },
        vibrateButtons = true,
        extraComponents = { melonDsLeftExtra(this@MelonDSLeft, settings, this) },
        roundedCorner = true,
    )
}

@Composable
private fun melonDsLeftDpad(registry: PointerHandlerRegistry) {
    UturnControlCross.drawUturnControlCross(
        registry = registry,
        position = ButtonIndex(0),
        label = "DPAD",
    )
}

@Composable
private fun melonDsLeftBase(registry: PointerHandlerRegistry, scope: BaseLayoutScope) {
    ControlPieces.leftControls(registry, scope)
    ControlPieces.leftControlRow(registry, scope, 2)
}

@Composable
private fun melonDsLeftExtra(
    registry: PointerHandlerRegistry,
    settings: RadialSettings,
    scope: ColumnScope,
) {
    // The ColumnScope has to be in scope for Modifier.align(Alignment.CenterHorizontally) to
    // resolve, which centres the mic button across the column, and the registry is the receiver
    // MicOverlayButton is called on.
    with(scope) {
        with(registry) { MicOverlayButton(
            settings = settings,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) }
    }
}

@Composable
fun PointerHandlerRegistry.MelonDSRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    BaseLayoutRight(
        registry = this,
        modifier = modifier,
        settings = settings,
        faceButtons = { melonDsRightFaceButtons(this) },
        base = { melonDsRightBase(this@MelonDSRight, this) },
        extraComponents = { melonDsRightExtra(this, settings) },
        vibrateButtons = true,
        roundedCorner = true,
    )
}

@Composable
private fun melonDsRightFaceButtons(registry: PointerHandlerRegistry) {
    // The list gives the order of the four keys handed to drawFaceButtons, and the skin map below
    // holds exactly one entry for each key in it.
    val layout = listOf(ButtonKey(96), ButtonKey(97), ButtonKey(100), ButtonKey(99))
    val skin = buildMap<ButtonKey, FaceButtonSkin> {
        put(ButtonKey(96), MelonDSSkins.melonDsA)
        put(ButtonKey(97), MelonDSSkins.melonDsB)
        put(ButtonKey(100), MelonDSSkins.melonDsY)
        put(ButtonKey(99), MelonDSSkins.melonDsX)
    }
    UturnControlFaceButtons.drawFaceButtons(
        registry = registry,
        label = "FACE",
        layout = layout,
        skin = skin,
    )
}

@Composable
private fun melonDsRightBase(registry: PointerHandlerRegistry, scope: BaseLayoutScope) {
    ControlPieces.rightControls(registry, scope)
    ControlPieces.rightControlRow(registry, scope, 2)
}

@Composable
private fun melonDsRightExtra(
    registry: PointerHandlerRegistry,
    settings: RadialSettings,
) {
    with(registry) { NdsScreenLayoutOverlayButton(
        settings = settings,
    ) }
}
