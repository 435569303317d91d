package app.gamemenu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import retro.RetroDimens

/** A square icon button of the retro menus' header bars (beside the back button): [icon] tinted [tint]. */
@Composable
fun retroSquareIconButton(icon: Int, contentDescription: String?, onClick: () -> Unit, tint: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(46.dp)
            .clip(RetroDimens.buttonShape)
            .background(RetroPalette.rowBackground, RetroDimens.buttonShape)
            .border(1.dp, RetroPalette.outline, RetroDimens.buttonShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(icon), contentDescription = contentDescription, tint = tint)
    }
}
