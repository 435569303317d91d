/*
 * Renders a titled notice box whose fill depends on the emphasized flag, with a two-colour
 * gradient outline. The caller's modifier comes first and the fixed width, shape, fill, border and
 * padding are chained after it. The title and body texts share one text shadow and differ only in
 * type style and white tint.
 */
package alertdialog

import app.launch.Util
import app.palette.AppColors
import app.palette.AppTypography
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text

@Composable
fun NoticeCard(
    notice: String,
    modifier: Modifier = Modifier,
    title: String = "Notice",
    emphasized: Boolean = false,
) {
    // Emphasized notices sit on translucent black (34% opacity). All others use the palette's
    // primary blue at 92% opacity.
    val containerColor = if (emphasized) {
        Color.Black.copy(alpha = 0.34f)
    } else {
        AppColors.instance.primaryBlue.copy(alpha = 0.92f)
    }
    // The outline fades left to right from near-opaque white to the palette's dark text colour.
    // Both colours come from the shared palette instance on every recomposition.
    val accentBorder = Brush.horizontalGradient(
        colors = listOf(
            AppColors.instance.white.copy(alpha = 0.85f),
            AppColors.instance.darkText.copy(alpha = 0.75f),
        )
    )

    // Order matters here. Clip comes before background so the fill gets the 16dp rounded corners.
    // The border repeats the same shape so the stroke follows those corners. Padding comes last so
    // the texts sit 14dp and 12dp inside the outline and do not overlap it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(containerColor)
            .border(
                width = 1.dp,
                brush = accentBorder,
                shape = RoundedCornerShape(16.dp),
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = AppTypography.titleTypography.titleMedium.copy(
                shadow = Util.coverShadow,
            ),
            color = AppColors.instance.white,
        )
        // The body text uses plain white at 96% opacity rather than the palette white given to the
        // title.
        Text(
            text = notice,
            style = AppTypography.captionTypography.bodySmall.copy(
                shadow = Util.coverShadow,
            ),
            color = Color.White.copy(alpha = 0.96f),
        )
    }
}
