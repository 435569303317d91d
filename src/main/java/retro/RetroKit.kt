package retro

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.gamemenu.RetroPalette

/** Shapes of the retro in-game menu skin. */
object RetroDimens {
    val panelShape: Shape = RoundedCornerShape(4.dp)
    val iconShape: Shape = RoundedCornerShape(2.dp)
    val chipShape: Shape = RoundedCornerShape(2.dp)
    val boxShape: Shape = RoundedCornerShape(2.dp)
    val buttonShape: Shape = RoundedCornerShape(4.dp)
    val cardShape: Shape = RoundedCornerShape(4.dp)
}

/** The menu's full-screen backdrop. */
fun Modifier.retroScreen(): Modifier = background(RetroPalette.backgroundBrush)

/** A header or tab bar: panel fill with a thin outline. */
fun Modifier.retroBar(): Modifier =
    background(RetroPalette.rowBackground, RetroDimens.panelShape)
        .border(1.dp, RetroPalette.outline, RetroDimens.panelShape)

/** The square of a header bar's buttons (the back button, `app.gamemenu.retroSquareIconButton`). */
fun Modifier.retroSquareButton(onClick: () -> Unit): Modifier =
    size(46.dp)
        .clip(RetroDimens.buttonShape)
        .background(RetroPalette.rowBackground, RetroDimens.buttonShape)
        .border(1.dp, RetroPalette.outline, RetroDimens.buttonShape)
        .clickable(onClick = onClick)

@Composable
fun RetroBackButton(onBack: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier.retroSquareButton(onBack), contentAlignment = Alignment.Center) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = RetroPalette.iconTint)
    }
}

@Composable
fun RetroChevronIcon(tint: Color, modifier: Modifier = Modifier) {
    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = tint, modifier = modifier)
}

/** An on/off indicator; the row around it handles the click. */
@Composable
fun RetroSwitch(checked: Boolean, enabled: Boolean = true, modifier: Modifier = Modifier) {
    val track = when {
        !enabled -> RetroPalette.disabled
        checked -> RetroPalette.accent
        else -> RetroPalette.outline
    }
    Box(
        modifier = modifier
            .size(width = 40.dp, height = 22.dp)
            .background(track, RetroDimens.chipShape)
            .padding(3.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        Box(modifier = Modifier.size(16.dp).background(if (checked) RetroPalette.onAccent else RetroPalette.muted, CircleShape))
    }
}
