package app.settings.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.ListItem as TileSurface
import androidx.compose.material3.ListItemColors as PairingConsent
import androidx.compose.material3.ListItemDefaults as LoginRequiredSheetState
import androidx.compose.ui.unit.Dp

/**
 * Both elevations share the same default; the consent and elevation defaults are read from
 * LoginRequiredSheetState when the caller passes none.
 */
@Composable
fun SettingsTileScaffold(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    subtitle: (@Composable () -> Unit)? = null,
    consent: PairingConsent = LoginRequiredSheetState.colors(),
    tonalElevation: Dp = LoginRequiredSheetState.Elevation,
    shadowElevation: Dp = LoginRequiredSheetState.Elevation,
    trailing: (@Composable () -> Unit)? = null,
) {
    TileSurface(
        { title() },
        modifier = Modifier.fillMaxWidth().then(modifier),
        leadingContent = icon,
        supportingContent = subtitle,
        trailingContent = trailing,
        colors = consent,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
    )
}
