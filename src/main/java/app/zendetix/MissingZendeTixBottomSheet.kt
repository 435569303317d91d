/*
 * Renders a modal bottom sheet from a MissingZendeTixWarning, showing the device name and missing
 * count along with two actions. MissingZendeTixBottomSheet sets up the sheet state and container,
 * then passes the warning and both callbacks to the body. The body lays out a title, an identity
 * card, explanatory text and the buttons in a right-to-left column. ControllerIdentityCard draws
 * the device name and the count badge. Nothing in this code hides the sheet: the buttons only
 * invoke onOpenSettings or onNotNow, so the caller decides when to stop showing it.
 */
package app.zendetix

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.query2.ResourceIds
import app.multiplayer.premium.RetroBottomSheetDefaults
import app.multiplayer.premium.RetroSheetHandle

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MissingZendeTixBottomSheet(
    warning: MissingZendeTixWarning,
    onOpenSettings: () -> Unit,
    onNotNow: () -> Unit
) {
    // The sheet can only be closed through its buttons.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )

    // Because skipPartiallyExpanded is set, the sheet opens straight to its expanded state. The
    // empty onDismissRequest means scrim taps and back presses lead to no action. Container color,
    // elevation and shape come from the shared retro defaults.
    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = {},
        dragHandle = null,
        containerColor = RetroBottomSheetDefaults.containerColor,
        tonalElevation = RetroBottomSheetDefaults.tonalElevation,
        shape = RetroBottomSheetDefaults.shape
    ) {
        // The built-in drag handle is turned off. This handle is drawn as the first child of the
        // sheet's column, outside the RTL provider, so it keeps the ambient layout direction.
        RetroSheetHandle()
        // Everything in the body is laid out right-to-left. Alignment.Start therefore means the
        // right edge, and in the identity card the icon tile, as the row's first child, lands on
        // the right with the text column to its left.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            MissingZendeTixSheetBody(
                warning = warning,
                onOpenSettings = onOpenSettings,
                onNotNow = onNotNow
            )
        }
    }
}

/**
 * Called inside the sheet's ColumnScope content. It receives the whole warning but uses only its
 * deviceName and missingCount.
 */
@Composable
private fun ColumnScope.MissingZendeTixSheetBody(
    warning: MissingZendeTixWarning,
    onOpenSettings: () -> Unit,
    onNotNow: () -> Unit
) {
    // The two padding calls stack: 20dp on each side and 28dp at the bottom. The 14dp spacing
    // separates the title, card, body text and button group.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 28.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text(
            text = stringResource(ResourceIds.missing_title),
            color = AppColors.primaryText,
            style = AppTypography.titleLarge.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
        )

        ControllerIdentityCard(
            deviceName = warning.deviceName,
            missingCount = warning.missingCount
        )

        // missingCount is passed as the format argument, so a count of 3 is substituted wherever
        // the missing_body resource places its argument.
        Text(
            text = stringResource(ResourceIds.missing_body, warning.missingCount),
            color = AppColors.secondaryText,
            style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily)
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The primary action is a full-width filled button with a light destructive container
            // and dark text. Clicking it only calls onOpenSettings.
            Button(
                onClick = onOpenSettings,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.destructiveButtonLight,
                    contentColor = AppColors.darkText
                )
            ) {
                Text(text = stringResource(ResourceIds.open_controller_settings))
            }

            // The secondary action is a full-width text button that only calls onNotNow.
            TextButton(
                onClick = onNotNow,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = stringResource(ResourceIds.not_now))
            }
        }
    }
}

/**
 * Draws a bordered card with a square icon tile beside a column holding the device label, the name
 * and a count badge.
 */
@Composable
private fun ControllerIdentityCard(
    deviceName: String,
    missingCount: Int
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = AppColors.cardBackground,
        contentColor = AppColors.primaryText,
        tonalElevation = 0.dp,
        border = BorderStroke(1.dp, AppColors.cardBorder)
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 48dp tile whose background is the accent color at 12% alpha, with accent set as
            // the content color for its children.
            Surface(
                modifier = Modifier.size(48.dp),
                shape = RoundedCornerShape(14.dp),
                color = AppColors.accent.copy(alpha = 0.12f),
                contentColor = AppColors.accent
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = "🎮"
                    )
                }
            }

            // weight(1f) gives this column all row width left after the 48dp tile and the 12dp
            // gap, which bounds where long names wrap and ellipsize.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(ResourceIds.device_label),
                    color = AppColors.secondaryText,
                    style = AppTypography.labelMedium.copy(fontFamily = AppFontFamily)
                )
                // Device names are always laid out left-to-right.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // Under the LTR override, fillMaxWidth with TextAlign.Start pins the name to
                    // the column's left edge even though the rest of the sheet is RTL. Names
                    // longer than two lines end in an ellipsis.
                    Text(
                        text = deviceName,
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.primaryText,
                        style = AppTypography.titleMedium.copy(fontWeight = FontWeight.Bold),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }

                // Drawing the background before the padding keeps the 8dp horizontal and 4dp
                // vertical padding inside the tinted rounded badge. missingCount is formatted into
                // the missing_count resource.
                Text(
                    text = stringResource(ResourceIds.missing_count, missingCount),
                    modifier = Modifier
                        .background(AppColors.highlight.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = AppColors.highlight,
                    style = AppTypography.labelMedium.copy(fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
                )
            }
        }
    }
}
