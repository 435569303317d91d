/*
 * Draws one J2ME catalog card as a clickable rounded column: a black image area holding the
 * screenshot or icon, a small icon badge and, while a download runs, a thin progress bar, followed
 * by the Persian and English titles, a badge row and a download status line. Everything comes
 * straight from the parameters, with no state of its own apart from the remembered size text. The
 * cached flag overrides the download state, so a cached game shows the downloaded badge and
 * neither the bar nor the status line.
 */
package feature.j2me

import coil.ImageLoader
import android.text.format.Formatter
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellemex.uturn.app.shared.j2me.J2meGame
import app.multiplayer.premium.TextWithIcon
import resources.DrawableIds
import app.query2.ResourceIds
import app.palette.AppColors
import app.palette.AppTypography
import theme.BadgeColor

@Composable
fun J2meGameCard(
    game: J2meGame,
    imageLoader: ImageLoader,
    iconUrl: String?,
    cached: Boolean,
    progress: J2meDownloadUi?,
    screenshotUrl: String? = null,
    // When false the titles do not scroll.
    marquee: Boolean = true,
    onClick: () -> Unit
) {
    // The same shape is used for both the clip and the border, so the green outline follows the
    // clipped corners exactly.
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppColors.primaryBlue)
            .border(1.dp, AppColors.secondaryGreen, shape)
            .clickable(onClick = onClick)
            .padding(bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 8dp padding comes before aspectRatio, so the 0.8 ratio applies to the inner area:
        // for example, 160dp of inner width gives a height of 160 / 0.8 = 200dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .aspectRatio(0.8f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Black)
        ) {
            // The large image prefers screenshotUrl and falls back to iconUrl; cropping
            // fills the whole area with no bars.
            sharpImage(
                screenshotUrl ?: iconUrl,
                game.titleEn,
                imageLoader,
                Modifier.fillMaxSize(),
                ContentScale.Crop
            )
            // AbsoluteAlignment keeps the icon badge in the top-left corner even in a
            // right-to-left layout, where the Persian title would otherwise mirror it. The badge
            // is 44dp, and the icon's 5dp inner padding leaves 34dp of image.
            Surface(
                modifier = Modifier
                    .align(AbsoluteAlignment.TopLeft)
                    .padding(10.dp)
                    .size(44.dp),
                shape = RoundedCornerShape(10.dp),
                color = AppColors.cardSurface,
                shadowElevation = 3.dp,
                border = BorderStroke(1.dp, AppColors.secondaryGreen)
            ) {
                // A null content description is passed because the same game is already described
                // by the large image above it.
                sharpImage(
                    iconUrl,
                    null,
                    imageLoader,
                    Modifier.fillMaxSize().padding(5.dp)
                )
            }
            // The bar shows only for a download that is still live: it is hidden once the game is
            // cached or the download has failed, while the status text below still reports the
            // failure.
            if (progress != null && !cached && !progress.failed()) {
                // The raw percentage is clamped before scaling, so 42 becomes 0.42f, 150 becomes
                // 1f and -5 becomes 0f.
                LinearProgressIndicator(
                    progress = { progress.progress().coerceIn(0, 100) / 100f },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(3.dp),
                    color = AppColors.accent,
                    trackColor = AppColors.cardSurface
                )
            }
        }
        Spacer(modifier = Modifier.height(2.dp))
        // With marquee off, iterations is 0 and the title stays still, cut off at one line. With
        // marquee on, it scrolls again and again after an 1800ms start delay at 22dp per second.
        Text(
            text = game.titleFa,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                .basicMarquee(
                    iterations = if (marquee) Int.MAX_VALUE else 0,
                    repeatDelayMillis = 3000,
                    initialDelayMillis = 1800,
                    velocity = 22.dp
                ),
            color = AppTheme.primaryText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppTheme.fontFamily(),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
        // The English title starts later (2500ms) and moves slower (18dp per second) than the
        // Persian one, so the two lines do not scroll in step. The Ltr text direction keeps Latin
        // text laid out left to right inside the right-to-left interface.
        Text(
            text = game.titleEn,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                .basicMarquee(
                    iterations = if (marquee) Int.MAX_VALUE else 0,
                    repeatDelayMillis = 3000,
                    initialDelayMillis = 2500,
                    velocity = 18.dp
                ),
            color = AppTheme.secondaryText.copy(alpha = 0.8f),
            fontSize = 12.sp,
            fontFamily = AppTheme.bodyFont(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(textDirection = TextDirection.Ltr)
        )
        val context = LocalContext.current
        val sizeBytes = game.variant?.sizeBytes
        // The size is formatted only when it is present and positive. A null, zero or negative
        // size gives null, and no size badge is shown. The result is re-formatted only when the
        // byte count or the context changes.
        val sizeText = remember(sizeBytes, context) {
            sizeBytes?.takeIf { it > 0 }?.let { Formatter.formatShortFileSize(context, it) }
        }
        // The minimum height of 28dp keeps the row's space even when neither badge applies, so the
        // status line sits at the same height on every card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .heightIn(min = 28.dp),
            contentAlignment = Alignment.Center
        ) {
            // The downloaded badge takes precedence: a cached game never shows its file size.
            when {
                cached -> TextWithIcon(
                    stringResource(ResourceIds.j2me_downloaded),
                    BadgeColor,
                    24.dp,
                    painterResource(DrawableIds.ic_downloaded),
                    AppTypography.badge
                )
                sizeText != null -> TextWithIcon(
                    sizeText,
                    Color.White.copy(alpha = 0.95f),
                    12.dp,
                    painterResource(DrawableIds.ic_file_size)
                )
            }
        }
        if (progress != null && !cached) {
            // The order matters: a failed download is reported first, then a retry, then a queued
            // state. Only otherwise is the percentage formatted into the progress string.
            val statusText = when {
                progress.failed() -> stringResource(ResourceIds.j2me_download_failed)
                progress.retrying() -> stringResource(ResourceIds.j2me_download_retrying)
                progress.queued() -> stringResource(ResourceIds.j2me_download_queued)
                else -> stringResource(ResourceIds.j2me_download_progress, progress.progress())
            }
            Text(
                statusText,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                color = if (progress.failed()) AppColors.error else AppColors.accent,
                fontSize = 12.sp,
                fontFamily = AppTheme.fontFamily(),
                textAlign = TextAlign.Center
            )
        }
    }
}
