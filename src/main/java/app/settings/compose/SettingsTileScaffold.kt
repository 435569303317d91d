package app.settings.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.settings.model.LoginRequiredSheetState
import app.settings.model.PairingConsent
import app.settings.model.TileSurface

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
    tonalElevation: Float = LoginRequiredSheetState.elevation(),
    shadowElevation: Float = LoginRequiredSheetState.elevation(),
    trailing: (@Composable () -> Unit)? = null,
) {
    TileSurface(
        { title() },
        modifier = Modifier.fillMaxWidth().then(modifier),
        leading = icon,
        subtitle = subtitle,
        trailing = trailing,
        consent = consent,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
    )
}
