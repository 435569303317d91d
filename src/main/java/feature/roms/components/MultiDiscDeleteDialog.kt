/*
 * Shows a confirmation dialog for deleting local files of a game, where the user picks which
 * entries to delete and the chosen file names go back through onConfirm. MultiDiscDialog sorts the
 * options and keeps the chosen file names in one remembered MutableState set. Every checkbox reads
 * and writes that same set through getSelectedIds, setSelectedIds and withOptionSelected. With two
 * or more options it shows a select-all row and one DeleteChoiceRow per option; with one option it
 * shows a plain row that starts selected. deleteOptionTitle, deleteOptionSubtitle and
 * DeleteRowIcon turn each option's disc number, size and partial flag into text, color and icon.
 */
package feature.roms.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.shared.library.LocalGameDeleteOption
import app.resources.AppConstants
import app.query2.ResourceIds
import app.palette.AppColors
import app.palette.appTypography as AppTypography
import theme.colorSlot4
import app.launch.AppUtils.formatSizeFromString

/**
 * Shared by the confirm button, its disabled form at 30% alpha and every checkbox's checked color,
 * so changing it recolors all of them together.
 */
private val errorColor = Color(0xFFE05B5B)

/**
 * Selection is keyed by fileName, so options that share a fileName toggle together. In that case
 * the set holds fewer entries than sortedOptions, and allChecked stays false. onConfirm receives
 * the set as it stands at click time.
 */
@Composable
fun MultiDiscDeleteDialog(
    gameTitle: String,
    options: List<LocalGameDeleteOption>,
    onDismiss: () -> Unit,
    onConfirm: (Set<String>) -> Unit
) {
    // Options without a disc number go last
    val sortedOptions = remember(options) {
        // sortedWith is stable, so discs 2, null, 1 come out as 1, 2, null, and options with equal
        // keys keep their input order.
        options.sortedWith(compareBy { option -> option.discNumber ?: Int.MAX_VALUE })
    }
    // True only for two or more options; it picks the title, the select-all row, the count label
    // and the starting selection. An empty list counts as not selectable.
    val allSelectable = sortedOptions.size > 1
    // With several options nothing starts selected; a single option starts selected
    val selectedIds = remember(sortedOptions) {
        // Keyed on sortedOptions, which is keyed on options, so a new options list resets the
        // selection, while recompositions with the same list keep it.
        mutableStateOf(if (allSelectable) emptySet() else sortedOptions.map(LocalGameDeleteOption::fileName).toSet())
    }
    val selectedOptions = sortedOptions.filter { it.fileName in selectedIds.value }
    // Negative sizes count as zero; picked sizes 700, -1 and 300 give 1000.
    val totalSize = selectedOptions.sumOf { it.sizeBytes.coerceAtLeast(0L) }
    // The non-empty check keeps an empty list with an empty set from reading as all checked.
    val allChecked = sortedOptions.isNotEmpty() && selectedIds.value.size == sortedOptions.size
    val title = stringResource(if (allSelectable) ResourceIds.deleteDiscsTitle else ResourceIds.deleteSingleTitle)

    MultiDiscDialogScaffold(
        title = title,
        gameTitle = gameTitle,
        color = errorColor,
        onDismiss = onDismiss,
        buttons = {
            val isConfirmEnabled = selectedIds.value.isNotEmpty()
            Button(
                onClick = { onConfirm(getSelectedIds(selectedIds)) },
                enabled = isConfirmEnabled,
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = errorColor,
                    disabledContainerColor = errorColor.copy(alpha = 0.3f)
                )
            ) {
                // The count label shows only in multi-option mode with two or more picks; 3 of 4
                // discs checked passes 3 to the count format, while one pick uses the plain delete
                // label.
                val label = when {
                    allSelectable && selectedIds.value.size > 1 -> stringResource(
                        ResourceIds.deleteCountFormat,
                        selectedIds.value.size.toExtendedArabicDigits()
                    )
                    else -> stringResource(ResourceIds.deleteLabel)
                }
                Text(
                    text = label,
                    color = Color.Unspecified
                )
            }
            TextButton(onClick = onDismiss) {
                Text(
                    text = stringResource(ResourceIds.dismissLabel),
                    style = AppTypography.bodyTypography,
                    color = AppColors.lightBlue.copy(alpha = 0.6f)
                )
            }
        },
        body = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                if (allSelectable) {
                    // Checking selects every sorted file name and unchecking clears the set, so
                    // either way any partial pick is replaced.
                    DeleteAllRow(
                        isChecked = allChecked,
                        onCheckedChange = {
                            setSelectedIds(selectedIds, if (it) sortedOptions.map(LocalGameDeleteOption::fileName).toSet() else emptySet())
                        }
                    )
                    HorizontalDivider(color = AppColors.secondaryGreen)
                    // Each row writes back a new set built by withOptionSelected from the current
                    // one, so updates replace the whole set instead of changing it in place.
                    sortedOptions.forEach { option ->
                        DeleteChoiceRow(
                            option = option,
                            isChecked = option.fileName in getSelectedIds(selectedIds),
                            onCheckedChange = {
                                setSelectedIds(selectedIds, withOptionSelected(getSelectedIds(selectedIds), option.fileName, it))
                            }
                        )
                    }
                } else {
                    // Reached only with zero or one option; with zero, firstOrNull skips the row
                    // and only the size and footer texts remain.
                    sortedOptions.firstOrNull()?.let { singleOption ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            DeleteRowIcon(singleOption)
                            Spacer(modifier = Modifier.width(8.dp))
                            Column {
                                Text(
                                    text = deleteOptionTitle(singleOption),
                                    style = AppTypography.bodyTypography,
                                    color = AppColors.white
                                )
                                Text(
                                    text = deleteOptionSubtitle(singleOption),
                                    style = AppTypography.captionTypography,
                                    color = AppColors.lightBlue
                                )
                            }
                        }
                    }
                }

                // Hidden when nothing is selected or every picked size is zero or negative.
                if (totalSize > 0L) {
                    Text(
                        text = stringResource(ResourceIds.selectedSizeFormat, formatSizeFromString(totalSize.toString())),
                        modifier = Modifier.padding(top = 4.dp),
                        style = AppTypography.detailTypography,
                        color = colorSlot4
                    )
                }

                Text(
                    text = stringResource(ResourceIds.deleteFooterText),
                    style = AppTypography.captionTypography,
                    color = AppColors.lightBlue.copy(alpha = 0.75f)
                )
            }
        }
    )
}

@Composable
private fun deleteOptionSubtitle(option: LocalGameDeleteOption): String {
    // Null, zero and negative sizes all leave sizeText null and count as unknown.
    val sizeText = option.sizeBytes
        ?.takeIf { it > 0L }
        ?.let { formatSizeFromString(it.toString()) }

    // Branch order matters: partial with a known size uses the partial size format, partial
    // without one the bare partial label, then the size alone, then the no-size label.
    return when {
        option.isPartial && sizeText != null -> stringResource(ResourceIds.partialSizeFormat, sizeText)
        option.isPartial -> stringResource(ResourceIds.partialLabel)
        sizeText != null -> sizeText
        else -> stringResource(ResourceIds.noSizeLabel)
    }
}

@Composable
private fun deleteOptionTitle(option: LocalGameDeleteOption): String {
    // Options with a disc number get the numbered disc title; the rest fall back to the default
    // title.
    val discTitle = option.discNumber?.let { discNum ->
        stringResource(ResourceIds.discTitleFormat, discNum.toExtendedArabicDigits())
    }
    return discTitle ?: stringResource(ResourceIds.defaultOptionTitle)
}

/**
 * Reading value here during composition makes the calling composable recompose when the set
 * changes.
 */
private fun getSelectedIds(selectedIds: MutableState<Set<String>>): Set<String> = selectedIds.value

private fun setSelectedIds(selectedIds: MutableState<Set<String>>, value: Set<String>) {
    selectedIds.value = value
}

/**
 * Returns a new set; adding a name already present or removing an absent one leaves the contents
 * as they were, so {a} checked with a stays {a}.
 */
fun withOptionSelected(current: Set<String>, fileName: String, isChecked: Boolean): Set<String> {
    return if (isChecked) current + fileName else current - fileName
}

@Composable
fun DeleteAllRow(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Tapping anywhere on the row passes the negation of isChecked, the same value the Checkbox
    // itself reports, so both paths toggle alike.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable { onCheckedChange(!isChecked) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = errorColor
            )
        )
        Text(
            text = stringResource(ResourceIds.deleteAllLabel),
            style = AppTypography.labelTypography,
            color = AppColors.white
        )
    }
}

@Composable
fun DeleteChoiceRow(
    option: LocalGameDeleteOption,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Uses the same whole-row toggle as DeleteAllRow, with an icon and title and subtitle lines
    // added.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable { onCheckedChange(!isChecked) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = errorColor
            )
        )
        DeleteRowIcon(option)
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(
                text = deleteOptionTitle(option),
                style = AppTypography.bodyTypography,
                color = AppColors.white
            )
            // Partial options get the warning color here, matching the icon tint in DeleteRowIcon.
            Text(
                text = deleteOptionSubtitle(option),
                style = AppTypography.captionTypography,
                color = if (option.isPartial) AppColors.warningYellow else AppColors.lightBlue
            )
        }
    }
}

@Composable
fun DeleteRowIcon(option: LocalGameDeleteOption) {
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.4f)),
        contentAlignment = Alignment.Center
    ) {
        // Disc-numbered options get the disc icon and others the file icon; with a null
        // contentDescription the icon has no spoken label, and the row's text describes it.
        Icon(
            painter = painterResource(if (option.discNumber != null) AppConstants.discIcon else AppConstants.fileIcon),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = if (option.isPartial) AppColors.warningYellow else AppColors.lightBlue
        )
    }
}
