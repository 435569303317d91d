/*
 * Wraps a Material 3 button in a pill shape with a soft drop shadow and a thin outline, and
 * renders caller-supplied content with no inner padding. The outline and shadow live only in the
 * default modifier. A caller that passes its own modifier therefore also drops the outline, and
 * with it the effect of containerColor and borderWidth.
 */
package alertdialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

/**
 * Despite its name, containerColor only colours the outline, and only through the default
 * modifier. The button's fill comes from colors, which defaults to a transparent container. The
 * shadow is not clipped, so it can spread past the button bounds.
 */
@Composable
fun RoundedBorderedButton(
    containerColor: Color = Color.White,
    borderWidth: Dp = 1.dp,
    onClick: () -> Unit,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
    ),
    modifier: Modifier = Modifier
        .padding(8.dp)
        .fillMaxWidth()
        .shadow(
            elevation = 2.dp,
            shape = RoundedCornerShape(50.dp),
            clip = false,
        )
        .border(
            width = borderWidth,
            color = containerColor,
            shape = RoundedCornerShape(50.dp)
        ),
) {
    // Zero content padding lets the content fill the pill edge to edge. Any spacing must come from
    // the content itself.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50.dp),
        colors = colors,
        contentPadding = PaddingValues(0.dp),
    ) {
        content()
    }
}
