/*
 * Holds composable lambdas that are created once with the object, each forwarding to a function in
 * the same object. PreviewButton shows a bold label from string resources. PreviewIcon draws a
 * white icon flipped horizontally. PlatformDetailPreview stacks a header banner, an about section
 * and a spec list, all filled with fixed sample text, in a start-aligned column with 10dp gaps.
 */
package app.games

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.palette.AppTypography
import app.palette.buttonTypography
import app.query2.DrawableResources
import app.query2.ResourceIds

internal object PlatformDetailPreviewSingletons {
    /**
     * Passes its RowScope receiver on as a plain argument, so PreviewButton can be an ordinary
     * function of this object.
     */
    val buttonContent: @Composable RowScope.() -> Unit = { PreviewButton(this) }

    val iconContent: @Composable () -> Unit = { PreviewIcon() }

    val platformInfoContent: @Composable () -> Unit = { PlatformDetailPreview() }

    @Composable
    fun PreviewButton(rowScope: RowScope) {
        Text(
            text = stringResource(ResourceIds.previewActionLabel),
            style = AppTypography.titleTypography.buttonTypography.copy(fontWeight = FontWeight.Bold)
        )
    }

    /**
     * The flip is done at draw time in graphicsLayer, so the icon's measured size and its place in
     * the layout stay the same.
     */
    @Composable
    fun PreviewIcon() {
        // Mirrored horizontally.
        Icon(
            painter = painterResource(DrawableResources.previewIcon),
            contentDescription = stringResource(ResourceIds.previewIconDescription),
            modifier = Modifier.graphicsLayer(scaleX = -1f),
            tint = Color.White
        )
    }

    @Composable
    fun PlatformDetailPreview() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Sample header: a native-script name, its Latin subtitle and the keywords that are
            // meant to match it.
            renderHeaderBanner(
                platformName = "پلی استیشن ۲",
                platformSubtitle = "PlayStation 2",
                searchKeywords = listOf("PS2", "Play Station 2", "SCPH", "Slim", "Fat"),
                backgroundResId = null
            )
            renderAboutSection(
                title = "درباره پلتفرم",
                description = "پلی استیشن ۲ با آرشیوی وسیع از بازی‌ها، یکی از تاثیرگذارترین کنسول‌های تاریخ است."
            )
            // Each PlatformSpec takes two strings, a label then a value, and the specs keep the
            // order they are listed in.
            renderSpecsList(
                specs = listOf(
                    PlatformSpec("تاریخ عرضه", "۱۳۷۹/۱۲/۱۴"),
                    PlatformSpec("پردازنده", "Emotion Engine @ 294MHz"),
                    PlatformSpec("حافظه", "۳۲ مگابایت RDRAM")
                )
            )
        }
    }
}
