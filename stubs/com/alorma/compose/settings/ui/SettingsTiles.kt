// Stand-in for the compose-settings tiles library (com.alorma.compose.settings.ui: SettingsSwitch,
// SettingsMenuLink, SettingsSlider), which no served package covers at the API the app calls. Each tile is
// the first commit's SettingsTileScaffold (a Material 3 ListItem) with the library's slots: title, subtitle,
// icon, and a trailing switch or action, or a slider under the text; only the members the app calls are here.
package com.alorma.compose.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.settings.compose.SettingsTileScaffold

@Composable
fun SettingsSwitch(
    state: Boolean,
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    subtitle: (@Composable () -> Unit)? = null,
    colors: ListItemColors = ListItemDefaults.colors(),
    onCheckedChange: (Boolean) -> Unit,
) {
    SettingsTileScaffold(
        title = title,
        modifier = modifier.clickable(enabled = enabled) { onCheckedChange(!state) },
        icon = icon,
        subtitle = subtitle,
        colors = colors,
        trailing = { Switch(checked = state, onCheckedChange = onCheckedChange, enabled = enabled) },
    )
}

@Composable
fun SettingsMenuLink(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    subtitle: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    colors: ListItemColors = ListItemDefaults.colors(),
    onClick: () -> Unit,
) {
    SettingsTileScaffold(
        title = title,
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        icon = icon,
        subtitle = subtitle,
        colors = colors,
        trailing = action,
    )
}

@Composable
fun SettingsSlider(
    title: @Composable () -> Unit,
    value: Float,
    modifier: Modifier = Modifier,
    subtitle: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    colors: ListItemColors = ListItemDefaults.colors(),
    onValueChange: (Float) -> Unit,
) {
    SettingsTileScaffold(
        title = title,
        modifier = modifier,
        subtitle = {
            Column {
                subtitle?.invoke()
                Slider(value = value, onValueChange = onValueChange, enabled = enabled, valueRange = valueRange, steps = steps)
            }
        },
        colors = colors,
    )
}
