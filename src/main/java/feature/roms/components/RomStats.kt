/*
 * Draws a full-width row of three statistics: download count, game size and rating. Each is shown
 * by StatItem and separated from the next by a thin vertical divider. RomStats turns each raw
 * input into display text before passing it on. StatItem only lays out a value with its icon above
 * a fixed label.
 */
package feature.roms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.launch.Util
import app.launch.formatSizeFromString
import app.palette.AppTypography
import app.query2.DrawableResources
import java.util.Locale

/**
 * Stats Row
 */
@Composable
fun RomStats(
    downloadCount: String,
    storageSize: String,
    rating: Float
) {
    // Padding comes before background, so the background fills only the area inside the 16 dp side
    // padding; SpaceEvenly gives equal gaps around the three items and two dividers.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(MaterialTheme.colorScheme.background),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // The count is not parsed, only suffixed, so "1200" shows as "1200+".
        StatItem(
            icon = painterResource(
                DrawableResources.downloadIcon
            ),
            value = "$downloadCount+",
            label = "دانلود",
            tint = MaterialTheme.colorScheme.onBackground
        )
        // Divider: a 1 dp by 28 dp bar in onBackground at 40% alpha.
        Spacer(
            Modifier
                .width(1.dp)
                .background(
                    MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4f)
                )
                .height(28.dp)
        )
        // The raw size string is turned into display text by formatSizeFromString.
        StatItem(
            icon = painterResource(
                DrawableResources.sizeIcon
            ),
            value = storageSize.formatSizeFromString(),
            label = "حجم بازی",
            tint = MaterialTheme.colorScheme.onBackground
        )
        // Same divider as the first, between size and rating.
        Spacer(
            Modifier
                .width(1.dp)
                .background(
                    MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4f)
                )
                .height(28.dp)
        )
        // One decimal place in the default locale, so 3.0f shows as "3.0", or "3,0" where the
        // locale uses a comma.
        StatItem(
            icon = painterResource(
                DrawableResources.ratingIcon
            ),
            value = "%.1f".format(Locale.getDefault(), rating),
            label = "امتیاز",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}

/**
 * tint colours only the icon; both texts always use onBackground, whatever tint is passed.
 */
@Composable fun StatItem(icon: Painter, tint: Color, value: String, label: String) {
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            // Value and label take their typography style with only the shadow replaced by
            // Util.coverShadow.
            Text(
                value,
                style = AppTypography.titleTypography.titleMedium
                        .copy(shadow = Util.coverShadow),
                color = MaterialTheme.colorScheme.onBackground
            )
            Spacer(Modifier.width(4.dp))
            // With a null contentDescription, accessibility services describe the item through its
            // texts alone.
            Icon(
                icon,
                contentDescription = null,
                tint = tint,
                modifier = Modifier.size(20.dp)
            )
        }
        Text(
            label,
            style = AppTypography.titleTypography.labelMedium
                    .copy(shadow = Util.coverShadow),
            color = MaterialTheme.colorScheme.onBackground
        )
    }
}
