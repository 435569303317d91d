package app.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import app.holder.ValueHolder
import app.palette.appFontFamily

// The settings screens call the kit's parts under these names; each is the part of the same role
// above (settingsPage, cardSettingsGroup, settingsMenuLink, the retro dialog title and buttons).

/** The scrolling settings page. */
@Composable
fun UturnSettingsPage(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    settingsPage(modifier = modifier, content = content)

/**
 * A card of settings rows. The kit draws a group's title as its heading either way, so
 * isCategoryHeader keeps that look; a disabled group is drawn faded.
 */
@Composable
fun UturnCardSettingsGroup(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    isCategoryHeader: Boolean = false,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) = cardSettingsGroup(modifier = if (enabled) modifier else modifier.alpha(0.38f), title = title, content = content)

/** A settings row that opens something; inCard draws it as its own outlined card. */
@Composable
fun settingsMenuLinkCard(
    title: @Composable () -> Unit,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
    inCard: Boolean = false,
) = settingsMenuLink(icon = icon, title = title, onClick = onClick, outlinedCard = inCard)

@Composable
fun retroDialogTitle(text: String) = RetroDialogTitle(text)

@Composable
fun retroDialogConfirmButton(text: String, onClick: () -> Unit) = RetroDialogConfirm(text, onClick)

@Composable
fun retroDialogDismissButton(text: String, onClick: () -> Unit) = RetroDialogOutlineButton(text, onClick)

@Composable
fun retroDialogConfirm(text: String, onConfirm: () -> Unit) = RetroDialogConfirm(text, onConfirm)

@Composable
fun retroSettingsDialog(
    title: (@Composable () -> Unit)?,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) = RetroSettingsDialog(title = title, onDismissRequest = onDismiss, content = content)

@Composable
fun retroDialogOutlineButton(title: String, onClick: () -> Unit) = RetroDialogOutlineButton(title, onClick)

// The directory settings screen calls the kit's rows under these names and parameter names; each
// hands over to the row of the same role (settingsPage, settingsAccordionGroup, settingsSwitch,
// settingsSlider, settingsMenuLink, SettingsList). The kit draws no dividers, so showDivider keeps
// the rows as they are.

@Composable
fun SettingsPage(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    settingsPage(modifier = modifier, content = content)

/** An accordion group: its icon, opened at first when initiallyExpanded, highlighted when highlighted. */
@Composable
fun SettingsAccordionGroup(
    modifier: Modifier = Modifier,
    title: String,
    icon: Int? = null,
    initiallyExpanded: Boolean = false,
    highlighted: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) = settingsAccordionGroup(
    modifier = modifier,
    title = title,
    icon = icon,
    initiallyExpanded = initiallyExpanded,
    highlighted = highlighted,
    content = content,
)

/** A switch; a row given only a description shows it as its title. */
@Composable
fun SettingsSwitch(
    isEnabled: Boolean = true,
    preference: ValueHolder<Boolean>,
    title: (@Composable () -> Unit)? = null,
    description: (@Composable () -> Unit)? = null,
    iconContent: (@Composable () -> Unit)? = null,
    showDivider: Boolean = false,
    onValueChange: (Boolean) -> Unit = {},
) = settingsSwitch(
    enabled = isEnabled,
    state = preference,
    icon = iconContent,
    title = title ?: description ?: {},
    subtitle = if (title != null) description else null,
    onCheckedChange = onValueChange,
)

@Composable
fun SettingsSlider(
    preference: ValueHolder<Int>,
    steps: Int,
    isEnabled: Boolean,
    valueRange: ClosedFloatingPointRange<Float>,
    title: @Composable () -> Unit,
    description: @Composable () -> Unit = {},
    showDivider: Boolean = false,
) = settingsSlider(
    state = preference,
    steps = steps,
    enabled = isEnabled,
    valueRange = valueRange,
    title = title,
    subtitle = description,
)

/** A row that opens something; statusContent is drawn at its end. */
@Composable
fun SettingsNavigationItem(
    title: @Composable () -> Unit,
    description: (@Composable () -> Unit)? = null,
    iconContent: (@Composable () -> Unit)? = null,
    statusContent: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
    showDivider: Boolean = false,
) = settingsMenuLink(
    icon = iconContent,
    title = title,
    subtitle = description,
    trailing = statusContent,
    action = statusContent,
    onClick = onClick,
)

/** A list setting: options are the entries shown; summary replaces the chosen entry's label. */
@Composable
fun SettingsListPreference(
    preference: ValueHolder<Int>,
    title: @Composable () -> Unit,
    options: List<String>,
    iconContent: (@Composable () -> Unit)? = null,
    summary: (@Composable () -> Unit)? = null,
    showDivider: Boolean = false,
) = SettingsList(
    state = preference,
    title = title,
    items = options,
    showLabel = summary == null,
    onFlash = summary,
)

/** A list setting whose picks go to [onItemSelected]; a disabled one doesn't open. */
@Composable
fun SettingsList(
    enabled: Boolean,
    value: ValueHolder<Int>,
    item: @Composable () -> Unit,
    choices: List<String>,
    onItemSelected: (position: Int, value: String) -> Unit,
) = SettingsList(enabled = enabled, state = value, title = item, items = choices, onSelect = onItemSelected)

/** The value a row shows at its end. */
@Composable
fun SettingsValueLabel(text: String) = Text(text = text, fontFamily = appFontFamily, style = MaterialTheme.typography.bodySmall)

/**
 * A switch whose position is [checked] alone: a tap calls [onToggle] and the switch moves only when
 * its caller's state changes.
 */
@Composable
fun UturnSettingsToggleItem(
    checked: Boolean,
    title: @Composable () -> Unit,
    subtitle: (@Composable () -> Unit)? = null,
    onToggle: () -> Unit,
    enabled: Boolean = true,
) = settingsSwitch(
    enabled = enabled,
    state = object : ValueHolder<Boolean> {
        override var value: Boolean
            get() = checked
            set(_) {}
    },
    title = title,
    subtitle = subtitle,
    onCheckedChange = { onToggle() },
)
