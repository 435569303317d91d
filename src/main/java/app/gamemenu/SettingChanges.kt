package app.gamemenu

import androidx.compose.runtime.MutableState

/**
 * Records a setting changed on a settings page ([key] set to [value], stored as [type]): the key
 * joins the changed keys, and the page has changes to apply.
 */
internal fun applySettingChange(
    changedKeysState: MutableState<Set<String>>,
    hasChangesState: MutableState<Boolean>,
    key: String,
    value: String,
    type: String,
) {
    changedKeysState.value = changedKeysState.value + key
    hasChangesState.value = true
}
