package app.gamemenu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import retro.RetroDimens

/** A panel of the retro in-game menu: panel fill with a thin outline. */
fun Modifier.retroPanelModifier(): Modifier =
    background(RetroPalette.panel(), RetroDimens.panelShape)
        .border(1.dp, RetroPalette.panelBorder(), RetroDimens.panelShape)

/** [retroPanelModifier] on [modifier]. */
@JvmName("retroPanelOn")
fun retroPanelModifier(modifier: Modifier = Modifier): Modifier = modifier.retroPanelModifier()
