/*
 * Shows a modal storage-migration dialog in one of two states, chosen only by whether a subtitle
 * is passed. Without a subtitle it is the running state, with a sync icon, an animated progress
 * bar and a hint. With a subtitle it is the finished state, with a check icon, the subtitle text
 * and an optional OK button. StorageMigrationDialog picks state colors and hands off to
 * StorageMigrationDialogContent, which forces right-to-left layout before
 * StorageMigrationDialogBody builds the card. MigrationMessageText fills the inner panel, and
 * MigrationPathChip draws two fixed path labels that are laid out left-to-right inside the
 * right-to-left card.
 */
package app.storage.migration

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.palette.AppColors
import app.palette.AppTypography
import app.query2.ResourceIds
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Sync

@Composable
internal fun StorageMigrationDialog(message: String, subtitle: String? = null, onAction: (() -> Unit)? = null) {
    // The finished look depends on subtitle alone. With subtitle = null the dialog stays in the
    // running state even when onAction is given, and the button is then never shown.
    val isCompleted = subtitle != null
    // Two fixed accent values, one per state, used for the card outline, the radial glow, the icon
    // ring and the divider.
    val borderColor = if (isCompleted) {
        Color(0xFFFFB347)
    } else {
        Color(0xFF36CFC9)
    }
    val iconTint = if (isCompleted) {
        Color(0xFFFFD166)
    } else {
        Color(0xFF7FE7FF)
    }

    // The empty onDismissRequest and the disabled back-press and outside-click dismissal mean the
    // dialog leaves the screen only when the caller stops composing it. usePlatformDefaultWidth =
    // false lets the full-size scrim below span the whole window.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
        content = {
            StorageMigrationDialogContent(
                accentColor = borderColor,
                hasSubtitle = isCompleted,
                onAction = onAction,
                iconTint = iconTint,
                message = message,
                subtitle = subtitle
            )
        }
    )
}

/**
 * Lays the dialog body out right-to-left.
 */
@Composable
private fun StorageMigrationDialogContent(
    accentColor: Color,
    hasSubtitle: Boolean,
    onAction: (() -> Unit)?,
    iconTint: Color,
    message: String,
    subtitle: String?
) {
    // The right-to-left override reaches every child of the body, so Rows place their first child
    // at the right edge unless a nested provider changes it back.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        StorageMigrationDialogBody(accentColor, hasSubtitle, onAction, iconTint, message, subtitle)
    }
}

@Composable
private fun StorageMigrationDialogBody(
    accentColor: Color,
    hasSubtitle: Boolean,
    onAction: (() -> Unit)?,
    iconTint: Color,
    message: String,
    subtitle: String?
) {
    // Full-window translucent scrim that centres the card with a 20dp margin on all sides.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xD904070C))
            .padding(20.dp),
        contentAlignment = Alignment.Center
    ) {
        // The clip and the border use the same 28dp shape, so the gradient fill and the outline
        // follow identical corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(28.dp))
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFF16202E), Color(0xFF0B1017))
                    )
                )
                .border(
                    width = 1.5.dp,
                    color = accentColor.copy(alpha = 0.7F),
                    shape = RoundedCornerShape(28.dp)
                )
        ) {
            // matchParentSize sizes this glow to the card after the Column is measured, without
            // adding to the card's size. It is declared first so it draws beneath the content.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.radialGradient(
                            listOf(accentColor.copy(alpha = 0.18F), Color.Transparent)
                        )
                    )
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Under right-to-left layout the icon circle, as first child, sits at the right
                // and the texts sit to its left.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .clip(CircleShape)
                            .background(accentColor.copy(alpha = 0.12F))
                            .border(
                                width = 1.dp,
                                color = accentColor.copy(alpha = 0.45F),
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = if (hasSubtitle) {
                                Icons.Filled.CheckCircle
                            } else {
                                Icons.Filled.Sync
                            },
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            tint = iconTint
                        )
                    }

                    // weight(1F) gives the text column all the width left after the 56dp icon and
                    // the 14dp gap, so long strings wrap instead of pushing the icon out.
                    Column(
                        modifier = Modifier.weight(1F),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Title and message resources switch on the same flag as the icon, so all
                        // three always agree on the state.
                        Text(
                            text = if (hasSubtitle) {
                                stringResource(ResourceIds.storageMigrationFinishedTitle)
                            } else {
                                stringResource(ResourceIds.storageMigrationRunningTitle)
                            },
                            color = AppColors.white,
                            style = AppTypography.titleTypography.titleMedium.copy(fontWeight = FontWeight.Bold)
                        )
                        Text(
                            text = if (hasSubtitle) {
                                stringResource(ResourceIds.storageMigrationFinishedMessage)
                            } else {
                                stringResource(ResourceIds.storageMigrationRunningMessage)
                            },
                            color = AppColors.mutedText,
                            style = AppTypography.captionTypography.bodyMedium
                        )
                    }
                }

                // The empty box gets its height only from padding, 0.5dp above and 0.5dp below,
                // which makes 1dp. The background comes before the padding in the chain, so it
                // fills that whole 1dp, drawing a thin divider line.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(accentColor.copy(alpha = 0.22F))
                        .padding(vertical = 0.5.dp)
                )

                // Path chips always read left-to-right.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // The labels are literal strings rather than resources, share one colour set,
                    // and under the left-to-right override read Android/data first, then Download.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        MigrationPathChip(
                            text = "Android/data",
                            backgroundColor = Color(0x1AFFFFFF),
                            borderColor = Color(0x33FFFFFF),
                            textColor = AppColors.white
                        )
                        MigrationPathChip(
                            text = "Download",
                            backgroundColor = Color(0x1AFFFFFF),
                            borderColor = Color(0x33FFFFFF),
                            textColor = AppColors.white
                        )
                    }
                }

                // The panel outline uses AppColors.accentOrange in both states rather than the
                // state accent colour.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    color = Color(0x1A0E141E),
                    border = BorderStroke(1.dp, AppColors.accentOrange.copy(alpha = 0.9F))
                ) {
                    MigrationMessageText(message, hasSubtitle, subtitle)
                }

                // The button needs both the finished state and a callback. A finished dialog
                // without onAction shows no control, and the dismissal settings above leave the
                // user no other way to close it.
                if (hasSubtitle && onAction != null) {
                    Button(
                        onClick = onAction,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.lightBlue,
                            contentColor = Color.Black
                        )
                    ) {
                        // The label comes from the platform's own OK string, not from app
                        // resources.
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

@Composable
private fun MigrationMessageText(message: String, hasSubtitle: Boolean, subtitle: String?) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = message,
            color = AppColors.white,
            style = AppTypography.bodyTypography.bodyMedium
        )
        // hasSubtitle is a plain Boolean, so the compiler cannot smart-cast subtitle from it. The
        // separate null check is what allows subtitle to be passed as a String.
        if (hasSubtitle) {
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = Color(0xFFFFD6A1),
                    style = AppTypography.captionTypography.bodySmall
                )
            }
        } else {
            // No progress value is given, so the bar runs as indeterminate and animates
            // continuously without showing a percentage.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CircleShape),
                color = AppColors.darkText,
                trackColor = AppColors.accentOrange.copy(alpha = 0.8F)
            )
            // The hint appears only in the running state, centred under the progress bar.
            Text(
                text = stringResource(ResourceIds.storageMigrationProgressHint),
                color = AppColors.redTone,
                textAlign = TextAlign.Center,
                style = AppTypography.captionTypography.bodySmall
            )
        }
    }
}

/**
 * A corner radius of 999dp is larger than half of any realistic chip height, so the ends become
 * fully round. The padding comes after clip, background and border, so the space it adds is inside
 * the coloured, outlined area.
 */
@Composable
internal fun MigrationPathChip(text: String, backgroundColor: Color, borderColor: Color, textColor: Color) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(backgroundColor)
            .border(1.dp, borderColor, RoundedCornerShape(999.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(
            text = text,
            color = textColor,
            style = AppTypography.labelTypography.copy(fontWeight = FontWeight.Bold)
        )
    }
}
