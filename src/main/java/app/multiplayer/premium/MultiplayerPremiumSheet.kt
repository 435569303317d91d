/*
 * Shows a bottom sheet that offers the multiplayer premium subscription and lists the supported
 * consoles as chips. MultiplayerPremiumSheet stacks a header, a scrollable description holding one
 * MultiplayerPremiumConsoleChip per entry of consoles, a divider and two buttons. The code here
 * never hides the sheet: leaving it works only through the onSubscription and onDismiss callbacks,
 * so the caller has to stop showing it. All content is laid out right-to-left, so each Start
 * alignment and each Row order begins at the right edge.
 */
package app.multiplayer.premium

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.appFontFamily
import app.palette.appTypography
import app.query2.DrawableResources


/**
 * The order here is the order of the chips on screen, because the FlowRow below emits them one by
 * one and wraps to a new line when a row is full. Each entry gives the chip its nameRes and a
 * nullable iconRes, and the chip reads only those two.
 */
internal val consoles = listOf(
    MultiplayerPremiumConsole("psx", app.localization.PremiumConsoleStrings.esponse_headers, app.C.general_actions),
    MultiplayerPremiumConsole("psp", app.localization.PremiumConsoleStrings.old_esponse_headers, app.C.login_errors),
    MultiplayerPremiumConsole("md", app.localization.PremiumConsoleStrings.quick_actions, app.C.quick_log_descriptions),
    MultiplayerPremiumConsole("nes", app.localization.PremiumConsoleStrings.error_messages, app.C.home_content_actions),
    MultiplayerPremiumConsole("snes", app.localization.PremiumConsoleStrings.pending_items, app.C.settings_actions),
    MultiplayerPremiumConsole("sms", app.localization.PremiumConsoleStrings.plan_item_actions, app.C.verification_hints),
    MultiplayerPremiumConsole("scd", app.localization.PremiumConsoleStrings.version_actions, app.C.recommendation_errors),
    MultiplayerPremiumConsole("atari2600", app.localization.PremiumConsoleStrings.validation_messages, app.C.profile_requests),
)

/**
 * Draws one console as a rounded, outlined pill with an icon and the console's name; it reads only
 * nameRes and iconRes from the console.
 */
@Composable
internal fun MultiplayerPremiumConsoleChip(console: MultiplayerPremiumConsole) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = AppColors.chipBackground,
        border = BorderStroke(1.dp, AppColors.outline),
    ) {
        // The 42dp minimum width keeps a chip with a very short name from shrinking below that,
        // while longer names make the chip grow past it.
        Row(
            modifier = Modifier
                .defaultMinSize(minWidth = 42.dp)
                .padding(horizontal = 9.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Console artwork is drawn at 27dp without a tint, so its own colours stay. The
            // fallback is smaller at 23dp and tinted with iconTint, which keeps it in the theme's
            // colours.
            if (console.iconRes != null) {
                Image(
                    painter = painterResource(console.iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(27.dp),
                )
            } else {
                // Fallback icon for consoles without their own artwork
                Icon(
                    painter = painterResource(DrawableResources.account),
                    contentDescription = null,
                    modifier = Modifier.size(23.dp),
                    tint = AppColors.iconTint,
                )
            }
            Text(
                text = stringResource(console.nameRes),
                color = AppColors.textPrimary,
                style = appTypography.labelTypography.copy(fontFamily = appFontFamily),
            )
        }
    }
}

/**
 * Both callbacks are the only exits from the sheet; neither is called by the sheet on its own.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun MultiplayerPremiumSheet(
    onSubscription: () -> Unit,
    onDismiss: () -> Unit
) {
    // The sheet can't be swiped away; it is closed only through its buttons
    val menuSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden },
    )

    // An empty onDismissRequest means a back press or a tap on the scrim asks for dismissal and
    // nothing happens. Together with the blocked Hidden state and the missing drag handle, this
    // leaves the two buttons as the only way out.
    ModalBottomSheet(
        onDismissRequest = {},
        sheetState = menuSheetState,
        shape = AccountAccess.shape,
        containerColor = AccountAccess.containerColor,
        tonalElevation = AccountAccess.tonalElevation,
        dragHandle = null,
    ) {
        // This is called inside the sheet's content, so it runs as part of the sheet's composition
        // and not the caller's.
        keepSystemBarsHiddenForSheet()
        // Forcing Rtl here mirrors everything below it: the header icon sits at the right with the
        // title to its left, the chips fill from the right, and Start alignment means the right
        // edge.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // Giving the column a minimum height of maxHeight makes it fill all the height the
                // sheet allows. The leftover space then goes to the weighted description column,
                // so the divider and buttons stay pinned at the bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = maxHeight),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start, // Content alignment within the column
                ) {
                    // With the title weighted to 1f, the icon keeps its fixed size and the title
                    // takes the rest of the row, wrapping when it is long.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 12.dp), // Content padding
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Premium Icon
                        Surface(
                            shape = RoundedCornerShape(16.dp),
                            color = AppColors.accent.copy(alpha = 0.12f),
                            border = BorderStroke(1.dp, AppColors.accent.copy(alpha = 0.45f)),
                        ) {
                            // The 14dp padding around the 38dp icon makes the tinted square 66dp
                            // on each side. The 1dp border is drawn inside that square.
                            Icon(
                                modifier = Modifier
                                    .padding(14.dp)
                                    .size(38.dp),
                                painter = painterResource(app.C.premium),
                                contentDescription = null,
                                tint = AppColors.accent
                            )
                        }

                        // Title
                        Text(
                            text = stringResource(R.string.glow_lab_premium_title),
                            modifier = Modifier.weight(1f),
                            color = AppColors.textPrimary,
                            style = appTypography.titleTypography.copy(
                                fontWeight = FontWeight.Bold,
                                fontFamily = appFontFamily,
                            )
                        )
                    }

                    // Descriptions
                    Column(
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 20.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // This text and the console group below are spaced 16dp apart by the
                        // enclosing column.
                        Text(
                            text = stringResource(R.string.multiplayer_premium_description),
                            color = AppColors.textSecondary,
                            style = appTypography.captionTypography.copy(fontFamily = appFontFamily),
                        )
                        // Nesting this column keeps the heading and its chips 10dp apart, closer
                        // than the 16dp gap to the description above.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = stringResource(R.string.multiplayer_premium_body_one),
                                color = AppColors.accent,
                                style = appTypography.bodyTypography.copy(
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = appFontFamily,
                                ),
                            )

                            // Chips are spaced 8dp apart in both directions. When a line has no
                            // room for the next chip, that chip starts a new line.
                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                consoles.forEach { console -> MultiplayerPremiumConsoleChip(console = console) }
                            }
                        }
                    }

                    // Because the description column above is weighted and does not fill, this
                    // divider comes right after short content. With long content it stays above
                    // the buttons while the description scrolls.
                    HorizontalDivider(color = AppColors.outline)

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The primary action only forwards to onSubscription; the sheet itself
                        // stays open until the caller removes it.
                        Button(
                            onClick = onSubscription,
                            modifier = Modifier
                                .fillMaxWidth()
                                .defaultMinSize(minWidth = 50.dp),
                            shape = RoundedCornerShape(14.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppColors.buttonContainer,
                                contentColor = AppColors.buttonContent,
                            ),
                        ) {
                            // The 6dp vertical padding on the label makes the button taller than
                            // its default height.
                            Text(
                                text = stringResource(R.string.multiplayer_premium_action),
                                color = AppColors.buttonContent,
                                modifier = Modifier.padding(vertical = 6.dp),
                                style = appTypography.titleTypography,
                            )
                        }

                        // The secondary action only forwards to onDismiss, which the caller must
                        // use to close the sheet. Without it, the sheet has no other exit.
                        TextButton(
                            onClick = onDismiss,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(
                                text = stringResource(R.string.multiplayer_premium_not_now),
                                color = AppColors.textSecondary,
                                style = appTypography.bodyTypography,
                            )
                        }
                    }
                }
            }
        }
    }
}
