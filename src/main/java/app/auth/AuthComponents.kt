package app.auth

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography

/** Corner shapes of the sign-in screen's card and input field. */
object AuthShapes {
    val card = RoundedCornerShape(20.dp)
    val input = RoundedCornerShape(14.dp)
}

@Composable
fun AuthHeader(title: String) {
    Text(
        text = title,
        color = AppColors.whiteColor,
        style = AppTypography.titleTypography.headlineSmall.copy(fontWeight = FontWeight.Bold),
        textAlign = TextAlign.Center,
    )
}

/** The request's error under the phone field; nothing while there is none. */
@Composable
fun PhoneErrorText(message: String?) {
    if (message == null) return
    Text(
        text = message,
        color = AppColors.errorRed,
        style = AppTypography.captionTypography.bodySmall,
    )
}

/** The full-width submit button; a spinner takes the label's place while the request runs. */
@Composable
fun PrimaryActionButton(text: String, onClick: () -> Unit, enabled: Boolean, isLoading: Boolean) {
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = AuthShapes.input,
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primaryBlue, contentColor = AppColors.whiteColor, disabledContentColor = AppColors.lightBlue),
        modifier = Modifier.fillMaxWidth().height(52.dp),
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = AppColors.whiteColor, strokeWidth = 2.dp)
        } else {
            Text(text = text, style = AppTypography.bodyTypography.bodyLarge.copy(fontWeight = FontWeight.Bold))
        }
    }
}

/** Red on error, blue while focused, grey otherwise. */
@Composable
fun phoneFieldBorderColor(isError: Boolean, isFocused: Boolean): Color {
    val target = when {
        isError -> AppColors.errorRed
        isFocused -> AppColors.primaryBlue
        else -> AppColors.hintText.copy(alpha = 0.4f)
    }
    val color by animateColorAsState(target, label = "phoneFieldBorder")
    return color
}

/** Persian and Arabic-Indic digits become ASCII digits; everything that is not a digit is dropped. */
fun normalizePhoneDigits(input: String): String = buildString {
    input.forEach { char ->
        when (char) {
            in '0'..'9' -> append(char)
            in '\u06F0'..'\u06F9' -> append('0' + (char - '\u06F0'))
            in '\u0660'..'\u0669' -> append('0' + (char - '\u0660'))
        }
    }
}
