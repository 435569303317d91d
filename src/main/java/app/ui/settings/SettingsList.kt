/*
 * Renders a single-choice setting: a menu row showing the current item, and a dialog of radio rows
 * that opens when that row is clicked. SettingsList keeps the open flag in remembered state. A tap
 * on a dialog row goes through handleItemClick. For most rows that leads to onValueChange, which
 * stores the index in the ValueHolder, waits flashDuration and then closes the dialog. Rows whose
 * indices are in `selected` close the dialog at once and call onSwitch instead. Focus and
 * selection drive animated colours, border width and scale on each row.
 */
package app.ui.settings

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.holder.ValueHolder
import app.palette.appFontFamily

// Enabled items pick the value; disabled ones close the dialog and report the click.
fun handleItemClick(
    enabled: Boolean,
    onValueChange: (Int, Boolean) -> Unit,
    index: Int,
    onItemClick: ((position: Int, value: String) -> Unit)?,
    items: List<String>,
    onDismissRequest: ((position: Int, value: String) -> Unit)?,
    isSelected: State<Boolean>,
    expanded: MutableState<Boolean>
) {
    // The second argument is true only when the clicked item is not already current. For example,
    // with current index 2, clicking row 2 passes false: the value is not rewritten, but the
    // dialog still closes after the delay.
    if (enabled) {
        onValueChange(index, !isSelected.value)
        onItemClick?.invoke(index, items[index])
    } else {
        // This path closes immediately, with no flash delay, unlike the enabled path.
        expanded.value = false
        onDismissRequest?.invoke(index, items[index])
    }
}

/**
 * Precondition: state.value must be below items.size, or the call throws. Negative values are
 * accepted and mean nothing is shown as picked, so an empty items list only works with a negative
 * value.
 */
@Composable
fun SettingsList(
    enabled: Boolean = true,
    state: ValueHolder<Int>,
    title: @Composable () -> Unit,
    items: List<String>,
    selected: Set<Int> = setOf(),
    onItemClick: ((position: Int, value: String) -> Unit)? = null,

    showLabel: Boolean = true,
    onFlash: (@Composable () -> Unit)? = null,
    onDismiss: (@Composable () -> Unit)? = null,
    flashDuration: Long = 200,
    onOpen: (@Composable () -> Unit)? = null,
    autoClose: Boolean = false,
    onSelect: ((position: Int, value: String) -> Unit)? = null,
    onSwitch: ((position: Int, value: String) -> Unit)? = null,
    onCancel: (() -> Unit)? = null
) {
    if (state.value >= items.size) {
        throw IndexOutOfBoundsException("Current value for $title list setting cannot be grater than items size")
    }

    val expanded = remember { mutableStateOf(false) }
    val onOpenClick = { expanded.value = true }
    // The subtitle slot gets the current item's text when there is one and showLabel is true;
    // otherwise it falls back to onFlash. onOpenClick is what lets the menu row open the dialog.
    settingsMenuLink(
        enabled,
        null,
        title,
        if (state.value >= 0 && showLabel) {
            @Composable { Text(text = items[state.value], fontFamily = appFontFamily) }
        } else onFlash,
        onDismiss,
        onOpen,
        onOpenClick,
    )

    // Returning while closed drops the scope, scroll state and per-row states below from
    // composition. Each opening therefore starts scrolled to the top with fresh focus state.
    if (!expanded.value) {
        return
    }

    // Coroutines from this scope are cancelled when the dialog leaves composition. Dismissing the
    // dialog during the delay therefore keeps the stored value but skips onCancel.
    val scope = rememberCoroutineScope()

    val scroll = rememberScrollState()
    // Stores a newly picked value, waits, then closes the dialog
    val onValueChange: (Int, Boolean) -> Unit = { index, changed ->
        scope.launch {
            if (changed) {
                state.value = index
            }
            delay(flashDuration)
            expanded.value = false
            // onCancel runs only for a real change, and only after the open flag has been cleared.
            if (changed) {
                onCancel?.invoke()
            }
        }
    }
    RetroSettingsDialog(
        onDismissRequest = { expanded.value = false },
        title = title
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scroll)
                .selectableGroup(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Whatever onFlash draws in the menu row is repeated here above the options.
            onFlash?.let {
                onFlash()
                Spacer(modifier = Modifier.size(8.dp))
            }

            items.forEachIndexed { index, item ->
                val isDisabled = selected.contains(index)
                // Wrapped in State so the click lambda and handleItemClick read the selection at
                // click time, not at composition time.
                val isItemSelected = rememberUpdatedState(state.value == index)
                val isFocused = remember { mutableStateOf(false) }
                // Focus wins over selection: a focused current item uses the focus colours, not
                // the selected ones. All four row animations share the same 140 ms tween.
                val backgroundColor = animateColorAsState(
                    if (isFocused.value) Color(0xFF0A1D24) else if (isItemSelected.value) Color(0xFF122626) else Color(0xFF121824),
                    tween(140),
                    label = "settingsListItemBg"
                )
                val borderColor = animateColorAsState(
                    if (isFocused.value) Color(0xFFFFD166) else if (isItemSelected.value) Color(0xFF00E0B8) else Color(0xFF263142),
                    tween(140),
                    label = "settingsListItemBorder"
                )
                val borderWidth = animateDpAsState(
                    if (isFocused.value) 2.dp else 1.dp,
                    tween(140),
                    label = "settingsListItemBorderWidth"
                )
                val scale = animateFloatAsState(
                    if (isFocused.value) 1.015f else 1.0f,
                    tween(140),
                    label = "settingsListItemScale"
                )
                // onFocusChanged sits before focusable so it observes that modifier's focus.
                // Focusability follows the list-wide enabled flag, not isDisabled. scale comes
                // before background and border, so the whole tile grows, by 1.5% when focused.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { isFocused.value = it.isFocused }
                        .focusable(enabled)
                        .scale(scale.value)
                        .height(56.dp)
                        .background(backgroundColor.value, RoundedCornerShape(12.dp))
                        .border(borderWidth.value, borderColor.value, RoundedCornerShape(12.dp))
                        .padding(horizontal = 8.dp)
                        .selectable(
                            selected = isItemSelected.value,
                            role = Role.RadioButton,
                            onClick = {
                                handleItemClick(
                                    !isDisabled,
                                    onValueChange,
                                    index,
                                    onSelect,
                                    items,
                                    onSwitch,
                                    isItemSelected,
                                    expanded
                                )
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // onClick is null so the row's selectable handles taps and the button only
                    // reflects state. enabled greys it out for options listed in `selected`.
                    RadioButton(
                        selected = isItemSelected.value,
                        onClick = null,
                        enabled = !isDisabled,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = Color(0xFF00E0B8),
                            unselectedColor = Color(0xFF6B778C)
                        )
                    )
                    // Labels of disabled options drop to 38% of the onSurface alpha; others stay
                    // fully opaque.
                    Text(
                        text = item,
                        modifier = Modifier.padding(start = 16.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = if (isDisabled) 0.38f else 1.0f),
                        fontFamily = appFontFamily,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}
