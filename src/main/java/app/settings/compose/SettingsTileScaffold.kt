/*
 * Wraps a Material 3 ListItem as a full-width settings row. The title, icon, subtitle and trailing
 * slots pass straight to its headline, leading, supporting and trailing content. Colors and both
 * elevations fall back to ListItemDefaults values when the caller gives none.
 */
package app.settings.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.ui.unit.Dp

/**
 * Both elevations share the same default; the colors and elevation defaults are read from
 * ListItemDefaults when the caller passes none.
 */
@Composable
fun SettingsTileScaffold(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    subtitle: (@Composable () -> Unit)? = null,
    colors: ListItemColors = ListItemDefaults.colors(),
    tonalElevation: Dp = ListItemDefaults.Elevation,
    shadowElevation: Dp = ListItemDefaults.Elevation,
    trailing: (@Composable () -> Unit)? = null,
) {
    // The caller's modifier is chained after fillMaxWidth, so it adds to the full-width row rather
    // than replacing that width.
    ListItem(
        { title() },
        modifier = Modifier.fillMaxWidth().then(modifier),
        leadingContent = icon,
        supportingContent = subtitle,
        trailingContent = trailing,
        colors = colors,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
    )
}
