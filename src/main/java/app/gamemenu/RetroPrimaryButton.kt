package app.gamemenu

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.palette.retroFontFamily

/** Filled button of the retro menus (the dialogs' main choice): accent background, text in the retro font. */
@Composable
fun retroPrimaryButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = RetroPalette.accent,
            contentColor = RetroPalette.ButtonBackground,
            disabledContainerColor = RetroPalette.disabled,
        ),
    ) {
        Text(text = label, fontFamily = retroFontFamily)
    }
}
