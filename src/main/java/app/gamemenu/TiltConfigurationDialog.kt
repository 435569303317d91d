package app.gamemenu

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.query2.ResourceIds
import overlay.OverlayConfiguration
import tilt.TiltConfigurationUiModel

/** The in-game menu's choice of tilt set-up: tapping one reports it; [selected] is marked. */
@Composable
fun TiltConfigurationDialog(
    selected: OverlayConfiguration,
    items: List<TiltConfigurationUiModel>,
    onDismiss: () -> Unit,
    onSelect: (OverlayConfiguration) -> Unit,
) {
    retroSelectionDialog(
        stringResource(ResourceIds.Of),
        items.map { stringResource(it.title) },
        items.indexOfFirst { it.configuration == selected },
        { index -> onSelect(items[index].configuration) },
        onDismiss,
    )
}
