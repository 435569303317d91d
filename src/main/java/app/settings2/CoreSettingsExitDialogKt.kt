/*
 * Shows a modal exit dialog for core settings that asks the user to save or discard, and may also
 * offer a choice between two boolean options. The choice lives in saveable state and is handed to
 * onSave when the save button is pressed. While isEditing is true the dialog is locked: options
 * and buttons are disabled, a progress bar appears, and dismiss requests are ignored. The message
 * and button labels depend on isPrimary first and isAlternate second.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.gamemenu.retroOutlinedButton
import app.gamemenu.retroPanelModifier
import app.gamemenu.retroPrimaryButton
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.ResourceIds

/**
 * The callbacks only report user actions; the caller decides when isEditing turns on and off.
 * onSave gets the selected option, and onEdit runs for a back press or an outside tap when no edit
 * is in progress.
 */
@Composable
fun CoreSettingsExitDialog(
    hasOptions: Boolean,
    isAlternate: Boolean,
    isEditing: Boolean,
    showHint: Boolean,
    onSave: (Boolean) -> Unit,
    onDiscard: () -> Unit,
    onEdit: () -> Unit,
    isPrimary: Boolean = false
) {
    // Starts as !hasOptions, so without options the value stays true and save reports true; with
    // options the "off" entry starts selected. rememberSaveable runs this initializer only once
    // and keeps the choice across configuration changes, so a later change to hasOptions does not
    // reset it.
    val selectedAlternate = rememberSaveable { mutableStateOf(!hasOptions) }
    // Dismissal is not a plain close: it calls onEdit, and does nothing while isEditing is true so
    // a running edit cannot be left. Platform default width is turned off so the modifiers below
    // control the size.
    Dialog(
        onDismissRequest = {
            if (!isEditing) onEdit()
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Width is 94% of the available space, capped at 560dp, and height is capped at 420dp. The
        // inner column uses weight with fill = false so that long text scrolls and the divider,
        // progress bar and buttons stay visible.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .widthIn(max = 560.dp)
                .fillMaxWidth(0.94f)
                .heightIn(max = 420.dp)
                .retroPanelModifier()
                .padding(14.dp)
        ) {
            // Scrollable content
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(ResourceIds.exitDialogTitle),
                    color = AppColors.errorRed,
                    fontFamily = TypographyDefaults.largeStyles,
                    style = MaterialTheme.typography.titleMedium
                )
                // isPrimary wins over isAlternate; for example, isPrimary = true with isAlternate
                // = true picks the primary message, and only both false gives the default one.
                Text(
                    text = stringResource(
                        if (isPrimary) ResourceIds.exitDialogMessagePrimary else if (isAlternate) ResourceIds.exitDialogMessageAlternate else ResourceIds.exitDialogMessage
                    ),
                    color = AppColors.primaryText,
                    fontFamily = TypographyDefaults.largeStyles,
                    style = MaterialTheme.typography.bodySmall
                )
                // Options
                if (hasOptions) {
                    // Each of the two entries takes weight 1f, so they split the row evenly.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Exactly one entry is selected at any time, because the state is a
                        // Boolean and the two entries cover false and true.
                        listOf(
                            false to ResourceIds.exitDialogOptionOff,
                            true to ResourceIds.exitDialogOptionOn
                        ).forEach { (value, labelRes) ->
                            val selected = selectedAlternate.value == value
                            // The whole row is the tap target, with at least 48dp of height, and
                            // it carries radio-button semantics; taps are ignored while editing.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                modifier = Modifier
                                    .weight(1f)
                                    .heightIn(min = 48.dp)
                                    .selectable(
                                        selected = selected,
                                        enabled = !isEditing,
                                        role = Role.RadioButton,
                                        onClick = { selectedAlternate.value = value }
                                    )
                                    .padding(horizontal = 4.dp)
                            ) {
                                // onCheckedChange is null, so the checkbox only draws the state
                                // and clicks go to the selectable row, making it act as a radio
                                // button.
                                Checkbox(
                                    checked = selected,
                                    onCheckedChange = null,
                                    modifier = Modifier.size(24.dp),
                                    enabled = !isEditing,
                                    colors = CheckboxDefaults.colors(checkedColor = AppColors.primaryBlue)
                                )
                                Text(
                                    text = stringResource(labelRes),
                                    color = AppColors.primaryText,
                                    fontFamily = TypographyDefaults.largeStyles,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                } else {
                    // Shown instead of the options; the selection then stays at its initial true.
                    Text(
                        text = stringResource(ResourceIds.exitDialogNoOptions),
                        color = AppColors.primaryText,
                        fontFamily = TypographyDefaults.largeStyles,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Note
                if (showHint) {
                    // Uses the warning color and no explicit text style, unlike the other texts.
                    Text(
                        text = stringResource(ResourceIds.exitDialogHint),
                        color = AppColors.warningYellow,
                        fontFamily = TypographyDefaults.largeStyles
                    )
                }
            }
            // Divider
            HorizontalDivider(color = AppColors.neutralGray)
            // Progress bar
            if (isEditing) {
                // Indeterminate bar, shown only while isEditing is true.
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.primaryBlue
                )
            }
            // Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passes the current selection at click time; the label follows the same
                // isPrimary-then-isAlternate order as the message.
                retroPrimaryButton(
                    label = stringResource(
                        if (isPrimary) ResourceIds.exitDialogSavePrimary else if (isAlternate) ResourceIds.exitDialogSaveAlternate else ResourceIds.exitDialogSave
                    ),
                    onClick = { onSave(selectedAlternate.value) },
                    modifier = Modifier.weight(1f),
                    enabled = !isEditing
                )
                // Only isPrimary changes this label; isAlternate has no effect on the discard
                // button.
                retroOutlinedButton(
                    label = stringResource(
                        if (isPrimary) ResourceIds.exitDialogDiscardPrimary else ResourceIds.exitDialogDiscard
                    ),
                    onClick = onDiscard,
                    modifier = Modifier.weight(1f),
                    enabled = !isEditing
                )
            }
        }
    }
}
