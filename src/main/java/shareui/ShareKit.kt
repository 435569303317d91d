package shareui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.sybeno.formatByteSize

/** The game-share screens' building blocks: panels, icon tiles, headers, notices and the game summary. */

/** A bordered card that stacks its content with 12dp between the parts. */
@Composable
fun SharePanel(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = AppColors.cardBackground,
        border = BorderStroke(1.dp, AppColors.border),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp), content = content)
    }
}

/** A drawable on a rounded tile of its own tint, faint. */
@Composable
fun ShareIconTile(
    @DrawableRes icon: Int,
    tint: Color = AppColors.lightBlue,
) {
    Box(
        Modifier.size(44.dp).background(tint.copy(alpha = 0.16f), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp), tint = tint)
    }
}

/** Title and subtitle beside an icon tile; a back button first when [onBack] is given. */
@Composable
fun ShareHeader(
    title: String,
    subtitle: String,
    @DrawableRes icon: Int,
    onBack: (() -> Unit)? = null,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) {
            IconButton(onClick = onBack) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.back),
                    tint = AppColors.textPrimary,
                )
            }
        }
        ShareIconTile(icon)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily, style = AppTypography.titleStyle)
            Text(subtitle, color = AppColors.textSecondary, fontFamily = AppFontFamily, style = AppTypography.body)
        }
    }
}

/** A one-line message with an optional leading icon; error notices are drawn in the error colour. */
@Composable
fun ShareNotice(
    text: String,
    isError: Boolean = false,
    @DrawableRes highlight: Int? = null,
) {
    val color = if (isError) AppColors.error else AppColors.textSecondary
    Row(
        Modifier.background(color.copy(alpha = 0.08f), RoundedCornerShape(12.dp)).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (highlight != null) {
            Icon(painterResource(highlight), contentDescription = null, modifier = Modifier.size(18.dp), tint = color)
        }
        Text(text, Modifier.weight(1f), color = color, fontFamily = AppFontFamily, style = AppTypography.body)
    }
}

/** The shared game: its title, size, file count and discs (found of declared when they differ). */
@Composable
fun ShareGameSummary(
    title: String,
    totalBytes: Long,
    fileCount: Int,
    discCount: Int,
    declaredDiscCount: Int,
) {
    SharePanel {
        Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily, maxLines = 2, style = AppTypography.titleSmall)
        val discs = if (discCount == declaredDiscCount) "$discCount" else "$discCount / $declaredDiscCount"
        Text(
            stringResource(R.string.game_share_summary, formatByteSize(totalBytes), fileCount, discs),
            color = AppColors.textSecondary,
            fontFamily = AppFontFamily,
            style = AppTypography.bodySmall,
        )
    }
}

/** Outlined button of the share screens, the same height as the primary one. */
@Composable
fun ShareSecondaryButton(
    @StringRes resourceId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = 46.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, AppColors.outline),
    ) {
        Text(stringResource(resourceId), color = AppColors.textPrimary, fontFamily = AppFontFamily, style = AppTypography.labelLarge)
    }
}
