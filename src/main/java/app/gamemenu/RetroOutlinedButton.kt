package app.gamemenu

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.palette.retroFontFamily

/**
 * Outlined button of the retro menus: accent border and text in the retro font. Callers name the
 * caption either label or text.
 */
@Composable
fun retroOutlinedButton(
    label: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = RetroPalette.ButtonBackground,
    text: String? = label,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, if (enabled) RetroPalette.accent else RetroPalette.disabled),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = backgroundColor,
            contentColor = RetroPalette.accent,
            disabledContentColor = RetroPalette.disabled,
        ),
    ) {
        Text(text = text.orEmpty(), fontFamily = retroFontFamily)
    }
}
