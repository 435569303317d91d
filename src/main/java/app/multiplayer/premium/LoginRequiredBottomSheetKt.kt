/*
 * Shows modal bottom sheets that ask the user either to log in or to take a premium action.
 * LoginRequiredBottomSheet and PremiumRequiredBottomSheet build the same layout inside a
 * ModalBottomSheet styled from AccountAccess: a title, a message, and a row of two equal buttons
 * with dismiss first and the action second. The two LoginRequiredSheetHost overloads take a
 * nullable state and compose nothing when it is null. Otherwise they open the login sheet and pass
 * the same state object back when login is tapped. Every dismissal, by button or by the sheet's
 * own dismiss request, goes to the caller's onDismiss.
 */
package app.multiplayer.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.TypographyDefaults
import app.query2.ResourceIds

/**
 * The sheet shows only while it stays in composition, and onDismiss only reports the request to
 * close. The title comes from a fixed string resource; only the message varies.
 */
@Composable
fun LoginRequiredBottomSheet(
    message: String,
    onLoginClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Both the sheet's own dismiss request (such as a tap outside) and the dismiss button call the
    // same onDismiss, so the caller handles closing in one place.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = AccountAccess.shape,
        containerColor = AccountAccess.containerColor,
        tonalElevation = AccountAccess.tonalElevation,
        dragHandle = AccountAccess.dragHandle,
    ) {
        // The local function takes the sheet content's ColumnScope as its receiver and is called
        // once, at the end of the content lambda.
        @Composable
        fun ColumnScope.SheetContent() {
            // keepSystemBarsHiddenForSheet is called on every composition of the content, before
            // the right-to-left layout is provided.
            keepSystemBarsHiddenForSheet()
            // The sheet content is always laid out right-to-left.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // The 20dp horizontal padding takes 40dp from the sheet width. For example, a
                // 400dp sheet leaves 360dp for the title, message and button row, which are
                // centred and spaced 14dp apart.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(ResourceIds.wo),
                        color = AppColors.white,
                        style = AppTypography.titleTypography.titleStyle.copy(
                            fontWeight = FontWeight.Bold,
                            fontFamily = TypographyDefaults.largeStyles,
                        ),
                    )
                    Text(
                        text = message,
                        color = AppColors.lightBlue,
                        style = AppTypography.titleTypography.bodyStyle.copy(
                            fontFamily = TypographyDefaults.largeStyles,
                        ),
                    )
                    // With the right-to-left direction, the first child is placed at the right, so
                    // the dismiss button appears on the right and the action button on the left.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each button has weight 1f, so the two split the row equally after the
                        // 12dp gap: with 360dp of width, each gets (360 - 12) / 2 = 174dp.
                        Button(
                            onClick = onDismiss,
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(text = stringResource(ResourceIds.bw))
                        }
                        // Tapping login only calls onLoginClick; the sheet does not close itself,
                        // so the caller decides whether to remove it.
                        OutlinedButton(
                            onClick = onLoginClick,
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppColors.primaryText,
                                contentColor = AppColors.backgroundColor,
                            ),
                        ) {
                            Text(text = stringResource(ResourceIds.onenterreal))
                        }
                    }
                }
            }
        }
        SheetContent()
    }
}

/**
 * A null state means no sheet, because the early return leaves nothing in composition. For a
 * non-null state, the lambda captures that state, so onLoginClick receives the same instance whose
 * message this composition displayed.
 */
@Composable
fun LoginRequiredSheetHost(
    state: LoginRequiredSheetState?,
    onLoginClick: (LoginRequiredSheetState) -> Unit,
    onDismiss: () -> Unit,
) {
    val sheetState = state ?: return
    LoginRequiredBottomSheet(
        message = sheetState.message,
        onLoginClick = { onLoginClick(sheetState) },
        onDismiss = onDismiss,
    )
}

/** The sheet for a [LoginRequiredState]; login hands on the state with the route to return to. */
@Composable
fun LoginRequiredSheetHost(state: LoginRequiredState?, onLogin: (LoginRequiredState) -> Unit, onDismiss: () -> Unit) {
    // This follows the same null rule as the other overload: a null request composes nothing, and
    // onLogin gets back the request whose message is shown.
    val request = state ?: return
    LoginRequiredBottomSheet(message = request.message, onLoginClick = { onLogin(request) }, onDismiss = onDismiss)
}

/**
 * This sheet uses the same layout as the login sheet, but the title, message and action label all
 * come from the caller; only the dismiss label is a fixed resource.
 */
@Composable
fun PremiumRequiredBottomSheet(
    title: String,
    message: String,
    actionLabel: String,
    onActionClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = AccountAccess.shape,
        containerColor = AccountAccess.containerColor,
        tonalElevation = AccountAccess.tonalElevation,
        dragHandle = AccountAccess.dragHandle,
    ) {
        @Composable
        fun ColumnScope.SheetContent() {
            // As in the login sheet, keepSystemBarsHiddenForSheet runs before the right-to-left
            // layout is provided.
            keepSystemBarsHiddenForSheet()
            // The sheet content is always laid out right-to-left.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = title,
                        color = AppColors.white,
                        style = AppTypography.titleTypography.titleStyle.copy(
                            fontWeight = FontWeight.Bold,
                            fontFamily = TypographyDefaults.largeStyles,
                        ),
                    )
                    Text(
                        text = message,
                        color = AppColors.lightBlue,
                        style = AppTypography.titleTypography.bodyStyle.copy(
                            fontFamily = TypographyDefaults.largeStyles,
                        ),
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The dismiss button comes first, so in the right-to-left layout it sits
                        // on the right; both buttons share the row equally by weight.
                        Button(
                            onClick = onDismiss,
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(text = stringResource(ResourceIds.bw))
                        }
                        OutlinedButton(
                            onClick = onActionClick,
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppColors.primaryText,
                                contentColor = AppColors.backgroundColor,
                            ),
                        ) {
                            // Only this label sets the large font family explicitly; the fixed
                            // dismiss label keeps the button's default text style.
                            Text(text = actionLabel, fontFamily = TypographyDefaults.largeStyles)
                        }
                    }
                }
            }
        }
        SheetContent()
    }
}
