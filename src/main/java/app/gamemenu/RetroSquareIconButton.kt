package app.gamemenu

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import retro.retroSquareButton

/** A square icon button of the retro menus' header bars (beside the back button): [icon] tinted [tint]. */
@Composable
fun retroSquareIconButton(icon: Int, contentDescription: String?, onClick: () -> Unit, tint: Color, modifier: Modifier = Modifier) {
    Box(modifier = modifier.retroSquareButton(onClick), contentAlignment = Alignment.Center) {
        Icon(painterResource(icon), contentDescription = contentDescription, tint = tint)
    }
}
