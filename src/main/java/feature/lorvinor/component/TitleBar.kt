/*
 * Draws a section header row: a short gradient accent stripe, an optional icon, a title with an
 * optional dimmer subtitle, and an optional trailing action button. TitleBar builds the row and
 * calls AccentBar with the section color, which by default comes from LocalSectionColor in the
 * current composition.
 */
package feature.lorvinor.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.query2.ResourceIds
import app.palette.AppTypography
import app.homestyle.LocalSectionColor

/**
 * A 4 by 20 dp pill; RoundedCornerShape(50) rounds each corner by 50 percent, so both ends are
 * fully round, and the gradient fades from the full color at the top to 35 percent alpha at the
 * bottom.
 */
@Composable
fun AccentBar(color: Color) {
    Box(
        modifier = Modifier
            .width(4.dp)
            .height(20.dp)
            .clip(RoundedCornerShape(50))
            .background(
                Brush.verticalGradient(
                    listOf(
                        color,
                        color.copy(alpha = 0.35f)
                    )
                )
            ),
    )
}

/**
 * onClick must always be passed, but it only reaches the screen through the action button, so it
 * is ignored when hasAction is false.
 */
@Composable
fun TitleBar(
    title: String,
    subtitle: String? = null,
    hasAction: Boolean = false,
    onClick: () -> Unit,
    color: Color = LocalSectionColor.current,
    icon: Painter? = null,
    allowTwoLines: Boolean = false,
    titleColor: Color = Color.White,
) {
    // The row is 40 dp tall with no subtitle and 52 dp with one, leaving room for the second text
    // line; SpaceBetween pushes the action button to the far end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (subtitle == null) 40.dp else 52.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this block all the width the action button leaves, so a long title
        // cannot push the button out of the row.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AccentBar(color)
            Spacer(modifier = Modifier.width(10.dp))
            // The null content description marks the icon as decorative; padding comes before
            // size, so the slot is 30 dp wide with a 22 dp image.
            if (icon != null) Image(
                icon,
                null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(22.dp)
            )
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // If the title is wider than its slot, basicMarquee scrolls it twice and then
                // stops.
                Text(
                    title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .basicMarquee(iterations = 2),
                    color = titleColor,
                    maxLines = if (allowTwoLines) 2 else 1,
                    style = AppTypography.titleTypography
                        .titleMedium
                        .copy(fontSize = 17.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp),
                )
                // The subtitle stays on one line at 58 percent white and ends in an ellipsis when
                // it is too long.
                if (subtitle != null) Text(
                    subtitle,
                    color = Color.White.copy(alpha = 0.58f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.titleTypography
                        .bodySmall
                        .copy(fontSize = 12.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.sp),
                )
            }
        }
        // The button label comes from a string resource, and the caller's onClick is passed to the
        // button unchanged.
        if (hasAction) TextButtonWithIcon(
            stringResource(ResourceIds.titleBarAction),
            onClick
        )
    }
}
