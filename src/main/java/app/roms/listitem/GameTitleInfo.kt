package app.roms.listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import components.IconLabel
import java.util.Locale
import app.palette.AppTypography
import app.palette.ColorPalette
import feature.lorvinor.component.ThemeColors

/// مؤلفه نمایش اطلاعات عنوان بازی شامل نام فارسی، انگلیسی، نام پلتفرم و امتیاز بازی
@Composable
fun gameTitleInfo(
    titleFa: String,
    titleEn: String,
    platformName: String,
    userGroup: String,
    highlightPlatform: Boolean = false,
    rating: Number = 0.0,
    showRating: Boolean = true,
    isCompact: Boolean = false,
    subtitle: String? = null
) {
    // ستون اصلی شامل نام فارسی، انگلیسی و پلتفرم
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .size(160.dp, 160.dp)
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // نام فارسی بازی با استایل عنوان
        Text(
            text = titleFa,
            color = Color.White,
            maxLines = 1,
            style = AppTypography.title
        )

        // نام انگلیسی بازی
        Text(
            text = titleEn,
            color = Color.White,
            maxLines = 1,
            style = AppTypography.body
        )

        // نمایش نام پلتفرم فقط در صورتی که highlightPlatform برابر true باشد، بدون آیکون
        if (highlightPlatform) {
            // The platform name line appears only when highlightPlatform is true. Otherwise the
            // row below moves up.
            Text(
                text = platformName,
                style = AppTypography.body,
                color = Color(0xFFADADAD),
                maxLines = 1
            )
        }

        // ردیف افقی برای نمایش امتیاز و زیر عنوان بازی
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Composables inside this provider that read LocalContentColor get
            // ColorPalette.textColor instead of the surrounding content color.
            CompositionLocalProvider(LocalContentColor provides Color(ColorPalette.colorSlot18.toULong())) {
                // مؤلفه نمایش زیر عنوان و امتیاز بر اساس حالت فشرده یا عادی
                renderSubtitle(isCompact, subtitle, showRating, rating)
            }
        }
    }
}

/// مؤلفه نمایش زیر عنوان و امتیاز بر اساس وضعیت فشرده یا عادی
@Composable
private fun renderSubtitle(
    isCompact: Boolean,
    subtitle: String?,
    showRating: Boolean,
    rating: Number
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Compact mode shows only the single compact label. The subtitle and rating are dropped
        // even when a subtitle is given or showRating is true.
        if (!isCompact) {
            // نمایش زیرعنوان در صورت وجود
            subtitle?.let {
                IconLabel(
                    it,
                    Color.White.copy(alpha = 0.95f),
                    12.dp,
                    painterResource(R.drawable.ic_subtitle)
                )
            }

            // نمایش امتیاز در صورت فعال بودن showRating
            if (showRating) {
                IconLabel(
                    String.format(Locale.US, "%.1f", rating),
                    Color(0xFFFFBB00),
                    12.dp,
                    painterResource(R.drawable.ic_rating)
                )
            }
        } else {
            // نمایش متن برچسب در حالت فشرده
            IconLabel(
                stringResource(R.string.compact_label),
                Color(ThemeColors.colorFive.toULong()),
                24.dp,
                painterResource(R.drawable.ic_compact),
                AppTypography.title
            )
        }
    }
}
