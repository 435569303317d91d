/*
 * Provides the shared pieces of the settings dialogs: a title, a filled confirm button, an
 * outlined secondary button and a dialog wrapper. The wrapper passes its title and optional
 * confirm button straight to a Material 3 AlertDialog. It places the caller's content inside a
 * rounded, outlined column in the dialog's text slot, after a call to RetroDialogSetup. All text
 * applies the large font family from TypographyDefaults on top of the theme's label or title
 * style.
 */
package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.TypographyDefaults

/** Confirm button for settings dialogs: a text button on a filled rounded background. */
@Composable
fun RetroDialogConfirm(text: String, onClick: () -> Unit) {
    // Background is applied before padding, so the filled shape covers the 6 dp horizontal inset
    // as well as the button's own content area.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .background(AppColors.darkText, RoundedCornerShape(10.dp))
            .padding(horizontal = 6.dp),
    ) {
        Text(
            text = text,
            color = Color.Black,
            style = MaterialTheme.typography.labelLarge.copy(fontFamily = TypographyDefaults.getLargeStyles()),
        )
    }
}

/** Secondary button for settings dialogs: a text button on a rounded background with a thin outline. */
@Composable
fun RetroDialogOutlineButton(text: String, onClick: () -> Unit) {
    // The border is drawn after the background, so the outline sits on top of the fill, and both
    // share the 10 dp corner radius so their edges line up.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .background(AppColors.secondaryText, RoundedCornerShape(10.dp))
            .border(1.dp, AppColors.accentOrange, RoundedCornerShape(10.dp))
            .padding(horizontal = 6.dp),
    ) {
        Text(
            text = text,
            color = AppColors.lightBlue,
            style = MaterialTheme.typography.labelLarge.copy(fontFamily = TypographyDefaults.getLargeStyles()),
        )
    }
}

/** Title text for settings dialogs in the retro font. */
@Composable
fun RetroDialogTitle(text: String) {
    Text(
        text = text,
        color = AppColors.errorRed,
        style = MaterialTheme.typography.titleLarge.copy(fontFamily = TypographyDefaults.getLargeStyles()),
    )
}

/** Settings AlertDialog whose content is placed in a bordered, rounded column. */
@Composable
fun RetroSettingsDialog(
    title: (@Composable () -> Unit)?,
    onDismissRequest: () -> Unit,
    confirmButton: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // AlertDialog requires a confirm slot, so a null confirmButton becomes an empty lambda and the
    // dialog shows no confirm action. A null title is passed through, so no title area is shown.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            if (confirmButton != null) {
                confirmButton()
            }
        },
        title = title,
        text = {
            RetroDialogSetup()
            Column(modifier=Modifier
                        .fillMaxWidth()
                        .background(AppColors.neutralGray, RoundedCornerShape(16.dp))
                        .border(1.dp, AppColors.accentOrange, RoundedCornerShape(16.dp))
                        .padding(12.dp),
                    verticalArrangement= Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                // The column's 16 dp corners sit inside the dialog's 18 dp shape. Both surfaces
                // use neutralGray, so the orange outline is what separates the content from the
                // dialog.
                content()
            }
        },
        shape = RoundedCornerShape(18.dp),
        containerColor = AppColors.neutralGray,
        titleContentColor = AppColors.errorRed,
        textContentColor = AppColors.lightBlue,
        tonalElevation = 0.dp,
    )
}
