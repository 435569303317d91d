/*
 * Draws a full-width, tappable card row with three parts: a circular badge holding an icon, a
 * one-line title with an optional thin progress bar under it, and a fixed trailing icon. The
 * caller supplies the title, the progress and the click handler. A null progress leaves the bar
 * out. Any other value is clamped to 0..1 by clampFraction before it is drawn. Colors come from
 * AppColors.instance and the title font from TypographyDefaults.
 */
package app.navbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.resources.AppConstants

@Composable
fun NavBarDownloadsCard(
    title: String,
    progress: Float?,
    onClick: () -> Unit,
    iconRes: Int = AppConstants.downloadIcon
) {
    // The clip comes before clickable so the press ripple stays inside the 18dp rounded corners.
    // The background repeats the same shape. The last padding sits inside the clickable area, so
    // the whole 12dp margin also responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp)
            .clip(RoundedCornerShape(18.dp))
            .clickable(onClick = onClick)
            .background(
                color = AppColors.instance.neutralGray.copy(alpha = 0.55f),
                shape = RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left icon badge
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(
                    color = AppColors.instance.darkText.copy(alpha = 0.12f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AppColors.instance.darkText
            )
        }

        // Center
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = AppColors.instance.white,
                fontSize = 13.sp,
                fontFamily = TypographyDefaults.largeStyles,
                maxLines = 1
            )

            // A null progress hides the bar entirely, so the card shrinks to the title's height.
            // Any non-null value, even 0, shows the bar.
            if (progress != null) {
                // The progress lambda clamps on each read, so 1.3 draws as a full bar and -0.2 as
                // an empty one.
                LinearProgressIndicator(
                    progress = { clampFraction(progress) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    color = AppColors.instance.darkText,
                    trackColor = AppColors.instance.secondaryGreen
                )
            }
        }

        // The trailing icon always uses AppConstants.trailingIcon; only the leading badge icon can
        // be changed, through iconRes.
        Icon(
            painter = painterResource(AppConstants.trailingIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.instance.mutedText
        )
    }
}

/**
 * Keeps the fraction within 0..1, the range the indicator draws.
 */
private fun clampFraction(value: Float): Float = value.coerceIn(0f, 1f)
