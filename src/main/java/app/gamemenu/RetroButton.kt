package app.gamemenu

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.palette.TypographyDefaults

/** A filled button of the retro menus with [text] in the retro font on [containerColor]. */
@Composable
fun RetroButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, containerColor: Color = RetroPalette.accent) =
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = RetroPalette.TextPrimary),
    ) {
        Text(text = text, fontFamily = TypographyDefaults.largeStyles)
    }
