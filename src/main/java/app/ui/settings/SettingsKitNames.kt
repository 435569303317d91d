package app.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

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
