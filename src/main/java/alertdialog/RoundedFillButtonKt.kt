/*
 * Draws a full-width, pill-shaped Material 3 button whose fill and shadow tint default to colours
 * from ColorPalette. An optional rounded border and a soft 2dp shadow are built into the default
 * modifier, and the caller's content is placed inside the button.
 */
package alertdialog

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.palette.ColorPalette

/**
 * The default modifier reads borderColor, borderWidth and outlineColor, so passing any custom
 * modifier drops the padding, full width, border and shadow, and those three parameters then have
 * no effect.
 */
@Composable
fun RoundedFillButton(outlineColor: Color = Color(ColorPalette.colorSlot05.toULong()), onClick: () -> Unit, enabled: Boolean = true, content: @Composable () -> Unit, backgroundColor: Color = Color(ColorPalette.colorSlot04.toULong()), borderColor: Color? = null, borderWidth: Dp = 1.dp, modifier: Modifier = Modifier
    .padding(8.dp)
    .fillMaxWidth()
    .then(if (borderColor != null) Modifier.border(borderWidth, borderColor, RoundedCornerShape(50.dp)) else Modifier)
    .shadow(2.dp, RoundedCornerShape(50.dp), clip = false, ambientColor = outlineColor, spotColor = outlineColor)) {
    // A 50dp corner radius gives fully round ends for any height up to 100dp; a 48dp-tall button
    // gets 24dp corners. Only the container colour is set; the other three colour slots get
    // Color.Unspecified.
    Button(onClick, modifier, enabled, RoundedCornerShape(50.dp), ButtonDefaults.buttonColors(backgroundColor, Color.Unspecified, Color.Unspecified, Color.Unspecified)) {
        content()
    }
}
