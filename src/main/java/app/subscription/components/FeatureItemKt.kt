/*
 * Draws one bullet row: an 8dp filled circle in a palette color, an 8dp gap, then whatever the
 * caller's composable emits, all vertically centered. The caller chooses the text and its style,
 * and this function adds only the marker and spacing.
 */
package app.subscription.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.palette.ColorPalette

@Composable
fun FeatureItem(textComponent: @Composable () -> Unit) {
    Row(
        modifier = Modifier.padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The dot has a fixed size, so rows stay aligned whatever the content's height, as long as
        // the content is vertically centered.
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(Color(ColorPalette.colorSlot04.toULong()), CircleShape)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The content is emitted directly inside the `Row`, so if it emits several elements they
        // are laid out side by side after the dot.
        textComponent()
    }
}
