/*
 * Shows a Material 3 confirmation dialog with a title, a description and two full-width rounded
 * buttons, drawn with the app's palette colors and one font family throughout. The dialog keeps no
 * shown or hidden state of its own. It only reports what the user did through the two callbacks,
 * so the caller decides when it stops being composed. The confirm button runs onConfirm and then
 * onDismiss. A back press, a tap outside or the outlined dismiss button runs only onDismiss, so
 * one hide step in onDismiss covers every way out.
 */
package alertdialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.TypographyDefaults

/**
 * The caller must stop composing this dialog from onDismiss. Nothing here hides it, and confirming
 * also routes through onDismiss after onConfirm. All four strings are shown as given, with no
 * fallback for empty text.
 */
@Composable
fun CustomAlertDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    title: String,
    description: String,
    confirmButtonText: String,
    dismissButtonText: String,
) {
    // Both dismissOnBackPress and dismissOnClickOutside are enabled, and each one fires
    // onDismissRequest. The container uses the primary blue, and body text defaults to light blue
    // unless its style sets a color.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = {
                    onConfirm.invoke()
                    onDismiss.invoke()
                },
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primaryText,
                    contentColor = AppColors.lightBlueDisabled
                ),
            ) {
                // Unlike the other three texts, this label's style sets no color of its own.
                Text(
                    text = confirmButtonText,
                    modifier = Modifier.padding(vertical = 6.dp),
                    style = AppTypography.titleTypography.labelLarge.copy(
                        fontFamily = TypographyDefaults.largeStyles
                    )
                )
            }
        },
        modifier = Modifier
            .fillMaxWidth(0.95f)
            .widthIn(max = 700.dp),
        dismissButton = {
            OutlinedButton(
                onClick = { onDismiss() },
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, color = AppColors.secondaryGreen),
            ) {
                // The white label and the green border set in OutlinedButton above give the
                // dismiss action its look without a filled container.
                Text(
                    text = dismissButtonText,
                    modifier = Modifier.padding(vertical = 6.dp),
                    style = AppTypography.titleTypography.labelLarge.copy(
                        color = AppColors.white,
                        fontFamily = TypographyDefaults.largeStyles
                    )
                )
            }
        },
        title = {
            Text(
                text = title,
                style = AppTypography.titleTypography.titleLarge.copy(
                    color = AppColors.white,
                    fontFamily = TypographyDefaults.largeStyles
                ),
                modifier = Modifier.padding(bottom = 6.dp)
            )
        },
        text = {
            Text(
                text = description,
                style = AppTypography.titleTypography.bodyMedium.copy(
                    color = AppColors.lightBlue,
                    fontFamily = TypographyDefaults.largeStyles
                ),
                modifier = Modifier.padding(vertical = 6.dp)
            )
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        ),
        containerColor = AppColors.primaryBlue,
        iconContentColor = AppColors.white,
        textContentColor = AppColors.lightBlue,
    )
}
