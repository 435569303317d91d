/*
 * Draws a pill-shaped clickable label: the given text followed by a fixed trailing icon, both in
 * the same fixed colour, on a faintly translucent white fill. Callers supply only the text and the
 * click action, and all styling is fixed here.
 */
package feature.lorvinor.component

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.painterResource
import app.resources.AppConstants
import app.palette.AppTypography

@Composable
fun TextButtonWithIcon(text: String, onClick: () -> Unit) {
    // Modifier order matters here. clip comes before background and clickable, so both the fill
    // and the press indication stay inside the rounded shape. padding comes last, so it lies
    // inside the clickable area. RoundedCornerShape(50) means 50 percent corners, which makes both
    // ends fully round.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(
                Color.White.copy(alpha = 0.06f)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = LocalIndication.current,
                onClick = onClick
            )
            .padding(
                start = 12.dp,
                top = 5.dp,
                end = 6.dp,
                bottom = 5.dp
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = Color(0xFFC2CADA),
            style = AppTypography.labelMedium
        )
        // The icon is placed after the Text in the Row, so it trails the label. Its null
        // contentDescription leaves the text as the only description of the button.
        Icon(
            painter = painterResource(AppConstants.trailingIcon),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp),
            tint = Color(0xFFC2CADA)
        )
    }

}
