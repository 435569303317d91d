/*
 * Shows a modal dialog for putting one ROM into a community list, either by picking an existing
 * list or by creating a new one, driven by the romLists state flow of RomViewModel. The outer
 * composable remembers the dialog's own state: whether the create form is open, the picked list
 * id, and the typed name and description. It derives the validation flags and hands everything to
 * the card. The card writes user choices back into those MutableStates and sends actions to the
 * view model through createRomList or addToRomList. When the state later carries a success
 * message, the dialog clears its local state and reports it through onSuccess.
 */
package feature.roms.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import com.mellemex.uturn.app.R

/**
 * Hosts the picker for romId, owns its remembered UI state and lifecycle effects, and keeps the
 * user from dismissing it while a save is running.
 */
@Composable
fun CommunityRomListPickerDialog(romId: String, viewModel: RomViewModel, onDismiss: () -> Unit, onSuccess: (String) -> Unit) {
    // Each new emission of romLists recomposes the dialog, which recomputes the validation flags
    // below from the latest isSaving value.
    val state by viewModel.romLists.collectAsStateWithLifecycle()
    // When true, the card shows the create-new-list form in place of the list of existing lists.
    var expanded: MutableState<Boolean> = remember { mutableStateOf(false) }
    // customName holds the id of the row the user tapped, not a name; null means no row is picked,
    // which keeps the list-mode save button disabled.
    var customName: MutableState<String?> = remember { mutableStateOf(null) }
    // filterText is the name typed for a new list; it starts empty, so the create button starts
    // disabled.
    var filterText: MutableState<String> = remember { mutableStateOf("") }
    var description: MutableState<String> = remember { mutableStateOf("") }
    // Over-long names or descriptions block creating a new list
    var nameTooLong = filterText.value.length > 25
    // The limits count raw characters, so a 129-character description is flagged while 128 is
    // accepted.
    var descriptionTooLong = description.value.length > 128
    // The length check runs on the untrimmed text, while the blank check runs on the trimmed text.
    // For example, "ab" plus 24 trailing spaces is 26 characters and is rejected as too long, and
    // "   " passes the length check but fails as blank.
    var canSubmit = !state.isSaving && !nameTooLong && !descriptionTooLong && filterText.value.trim().isNotBlank()
    // Keyed on romId, so this runs on first composition and again whenever the ROM changes. The
    // reset is issued before the load, in that order.
    LaunchedEffect(romId) {
        viewModel.resetRomLists()
        viewModel.loadRomLists(romId)
    }
    // Keyed on successMessage, so it runs only when the message value changes. If the same text
    // arrives twice in a row, it does not run again.
    LaunchedEffect(state.successMessage) {
        val successMessage = state.successMessage
        if (successMessage != null) {
            expanded.value = false
            customName.value = null
            filterText.value = ""
            description.value = ""
            // Local fields are cleared before the callback, so the form is closed and empty if the
            // dialog stays on screen.
            onSuccess(successMessage)
        }
    }
    // The dialog is always laid out right-to-left
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // A back press or an outside tap is ignored while isSaving is true, so the request cannot
        // be abandoned mid-save from here.
        Dialog(onDismissRequest = {
            if (!state.isSaving) {
                onDismiss()
            }
        }) {
            // The MutableState holders are passed as they are, so writes made inside the card
            // update the state remembered by the dialog above.
            CommunityRomListPickerCard(
                state,
                expanded,
                customName,
                filterText,
                description,
                nameTooLong,
                descriptionTooLong,
                romId,
                viewModel,
                canSubmit,
                onDismiss,
            )
        }
    }
}

/**
 * Lays out the header and the create button, then one of two modes chosen by expanded: the create
 * form, or the existing lists with their own cancel and save row. Any error message from the state
 * follows below either mode.
 */
@Composable
private fun CommunityRomListPickerCard(
    state: RomViewModel.RomListsState,
    expanded: MutableState<Boolean>,
    customName: MutableState<String?>,
    filterText: MutableState<String>,
    description: MutableState<String>,
    nameTooLong: Boolean,
    descriptionTooLong: Boolean,
    romId: String,
    viewModel: RomViewModel,
    canSubmit: Boolean,
    onDismiss: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardColor),
        border = BorderStroke(1.dp, AppColors.borderColor),
    ) {
        Column(modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    Text(
                        text = stringResource(R.string.community_list_picker_title),
                        color = AppColors.primaryText,
                        style = AppTypography.heading.copy(fontFamily = AppFontFamily),
                    )
                    Text(
                        text = stringResource(R.string.community_list_picker_subtitle),
                        color = AppColors.secondaryText,
                        style = AppTypography.body.copy(fontFamily = AppFontFamily),
                    )
                }
                // Decorative only, so contentDescription is null and screen readers skip it.
                Icon(
                    Icons.Filled.Add,
                    contentDescription = null,
                    tint = AppColors.primaryBlue,
                )
            }
            // Opening the form drops any row selection. Earlier name and description text is left
            // as it was, because only the form's cancel button and a success clear it.
            OutlinedButton(
                onClick = {
                    expanded.value = true
                    customName.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isSaving,
            ) {
                Text(text = stringResource(R.string.community_list_picker_create_new), fontFamily = AppFontFamily)
            }
            if (expanded.value) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.surfaceColor)
                        .border(1.dp, AppColors.borderColor, RoundedCornerShape(10.dp))
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Input is not cut at 25 characters. The supporting error text and the error
                    // styling appear while the limit is exceeded, and canSubmit stays false.
                    TextField(
                        value = filterText.value,
                        onValueChange = { filterText.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = {
                            Text(text = stringResource(R.string.community_list_picker_name_label), fontFamily = AppFontFamily)
                        },
                        supportingText = {
                            if (nameTooLong) {
                                Text(text = stringResource(R.string.community_list_picker_name_too_long), fontFamily = AppFontFamily)
                            }
                        },
                        isError = nameTooLong,
                        singleLine = true,
                    )
                    // Shows between two and three lines, and uses the same
                    // show-the-error-but-keep-the-text approach with the 128-character limit.
                    TextField(
                        value = description.value,
                        onValueChange = { description.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = {
                            Text(text = stringResource(R.string.community_list_picker_description_label), fontFamily = AppFontFamily)
                        },
                        supportingText = {
                            if (descriptionTooLong) {
                                Text(text = stringResource(R.string.community_list_picker_description_too_long), fontFamily = AppFontFamily)
                            }
                        },
                        isError = descriptionTooLong,
                        maxLines = 3,
                        minLines = 2,
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Closes the form and empties both inputs, so reopening it starts blank.
                        OutlinedButton(
                            onClick = {
                                expanded.value = false
                                filterText.value = ""
                                description.value = ""
                            },
                            modifier = Modifier.weight(1f),
                            enabled = !state.isSaving,
                        ) {
                            Text(text = stringResource(R.string.cancel), fontFamily = AppFontFamily)
                        }
                        // Sends the name exactly as typed, untrimmed, together with the
                        // description. The button is enabled only when canSubmit holds.
                        Button(
                            onClick = {
                                viewModel.createRomList(romId, filterText.value, description.value)
                            },
                            modifier = Modifier.weight(1f),
                            enabled = canSubmit,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppColors.buttonColor,
                                contentColor = AppColors.onButtonColor,
                            ),
                        ) {
                            SubmitButtonContent(state)
                        }
                    }
                }
            } else {
                Text(
                    text = stringResource(R.string.community_list_picker_lists_title),
                    color = AppColors.primaryText,
                    style = AppTypography.title.copy(fontFamily = AppFontFamily),
                )
                // The height is bounded between 160 and 340 dp, so the spinner, the empty text and
                // the scrolling list all share one area of steady size.
                Box(modifier = Modifier.fillMaxWidth().heightIn(min = 160.dp, max = 340.dp)) {
                    // Loading is checked first, so items are hidden while a load is in progress
                    // even if earlier items exist.
                    if (state.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = AppColors.primaryBlue,
                        )
                    } else if (state.items.isEmpty()) {
                        Text(
                            text = stringResource(R.string.community_list_picker_empty),
                            modifier = Modifier.align(Alignment.Center),
                            color = AppColors.secondaryText,
                            style = AppTypography.subtitle.copy(fontFamily = AppFontFamily),
                        )
                    } else {
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Rows are keyed by list id. A row is selected when its id equals
                            // customName, and it is clickable only when no save is running and it
                            // does not already contain this ROM.
                            items(state.items, key = { it.id }) { item ->
                                CommunityRomListPickerRow(
                                    item,
                                    customName.value == item.id,
                                    !state.isSaving && !item.containsCurrentRom,
                                    { customName.value = item.id },
                                )
                            }
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                        enabled = !state.isSaving,
                    ) {
                        Text(text = stringResource(R.string.cancel), fontFamily = AppFontFamily)
                    }
                    // Adds the ROM to the picked list. The null check matches the enabled
                    // condition, so a click with no selection does nothing.
                    Button(
                        onClick = {
                            val listId = customName.value
                            if (listId != null) {
                                viewModel.addToRomList(listId, romId)
                            }
                        },
                        modifier = Modifier.weight(1f),
                        enabled = !state.isSaving && customName.value != null,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.buttonColor,
                            contentColor = AppColors.onButtonColor,
                        ),
                    ) {
                        SubmitButtonContent(state)
                    }
                }
            }
            // Shown in both modes, beneath whichever one is active, whenever the state carries a
            // non-null error.
            state.errorMessage?.let {
                Text(
                    text = it,
                    color = AppColors.errorColor,
                    style = AppTypography.body.copy(fontFamily = AppFontFamily),
                )
            }
        }
    }
}

/**
 * Draws one list as a row with icon, name, optional description, ROM count and an optional
 * contains-ROM tag. Its colours show selection and membership, and it accepts taps only when
 * enabled.
 */
@Composable
fun CommunityRomListPickerRow(item: RomViewModel.RomListPickerItem, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // Selection takes precedence, so a selected row always gets the primary border. Otherwise a
    // list already holding the ROM gets the light-blue border, and any other row gets the default
    // border.
    val borderColor: Color = when {
        selected -> AppColors.primaryBlue
        item.containsCurrentRom -> AppColors.lightBlue
        else -> AppColors.borderColor
    }
    // Only selection changes the fill, to primary blue at 20% alpha. Membership alone keeps the
    // surface colour.
    val backgroundColor: Color = if (selected) {
        AppColors.primaryBlue.copy(alpha = 0.2f)
    } else {
        AppColors.surfaceColor
    }
    // The clickable modifier is attached only when enabled, so disabled rows neither react to taps
    // nor show click feedback. The border is 2 dp when selected and 1 dp otherwise.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .border(if (selected) 2.dp else 1.dp, borderColor, RoundedCornerShape(8.dp))
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is a check circle when the list holds the ROM and a plus otherwise. The tint is
        // light blue only when the row is neither selected nor holding the ROM.
        Icon(
            if (item.containsCurrentRom) Icons.Filled.CheckCircle else Icons.Filled.Add,
            contentDescription = null,
            tint = if (!selected && !item.containsCurrentRom) {
                AppColors.lightBlue
            } else {
                AppColors.primaryBlue
            },
        )
        // The weight lets the text column take the remaining width, so long names ellipsize
        // instead of pushing the trailing tag away.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(
                text = item.name,
                color = AppColors.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.title.copy(fontFamily = AppFontFamily),
            )
            // Blank descriptions, including whitespace-only ones, are omitted rather than shown as
            // an empty line.
            if (item.description.isNotBlank()) {
                Text(
                    text = item.description,
                    color = AppColors.secondaryText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.body.copy(fontFamily = AppFontFamily),
                )
            }
            // item.romCount is formatted into the string resource as its argument.
            Text(
                text = stringResource(R.string.community_list_picker_rom_count, item.romCount),
                color = AppColors.lightBlue,
                style = AppTypography.caption.copy(fontFamily = AppFontFamily),
            )
        }
        // The trailing tag appears only on lists already holding the ROM, matching the
        // check-circle icon and the disabled click.
        if (item.containsCurrentRom) {
            Text(
                text = stringResource(R.string.community_list_picker_contains_rom),
                color = AppColors.primaryBlue,
                style = AppTypography.caption.copy(fontFamily = AppFontFamily),
            )
        }
    }
}

/**
 * Shared by both save buttons. While isSaving is true, a small 18 dp spinner replaces the check
 * icon and label; otherwise the icon, an 8 dp gap and the save text are shown.
 */
@Composable
private fun SubmitButtonContent(state: RomViewModel.RomListsState) {
    if (state.isSaving) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = AppColors.onButtonColor,
            strokeWidth = 2.dp,
        )
    } else {
        Icon(
            Icons.Filled.Check,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(text = stringResource(R.string.save), fontFamily = AppFontFamily)
    }
}
