package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.utils.settings.SafeBooleanPreferenceState
import app.utils.settings.SafeIndexPreferenceState
import app.utils.settings.SafeIntPreferenceState
import app.utils.settings.rememberSafePreferenceBooleanSettingState
import app.utils.settings.rememberSafePreferenceIndexSettingState
import app.utils.settings.rememberSafePreferenceIntSettingState

// Settings screens name a preference by the string resource that holds its key; these resolve
// the key and hand over to the safe preference states.

@Composable
fun rememberBooleanPreference(keyRes: Int, defaultValue: Boolean): SafeBooleanPreferenceState =
    rememberSafePreferenceBooleanSettingState(key = stringResource(keyRes), defaultValue = defaultValue)

@Composable
fun rememberIndexPreference(keyRes: Int, defaultValue: String, values: List<String>): SafeIndexPreferenceState =
    rememberSafePreferenceIndexSettingState(key = stringResource(keyRes), values = values, defaultValue = defaultValue)

/** Like [rememberIndexPreference] for a key already resolved; the default is given by position. */
@Composable
fun rememberKeyedIndexPreference(key: String, defaultIndex: Int, values: List<String>): SafeIndexPreferenceState =
    rememberSafePreferenceIndexSettingState(key = key, values = values, defaultValue = values[defaultIndex])

@Composable
fun rememberIntPreference(key: String, defaultValue: Int): SafeIntPreferenceState =
    rememberSafePreferenceIntSettingState(key = key, defaultValue = defaultValue)

/** An on/off switch stored under [key] in the default preferences, [defaultValue] while unset. */
@Composable
fun rememberToggleState(defaultValue: Boolean, key: String): SafeBooleanPreferenceState =
    rememberSafePreferenceBooleanSettingState(key = key, defaultValue = defaultValue)

/** A choice among [values] stored under [key] (as the chosen value's text); its value is the chosen position. */
@Composable
fun <T> rememberStringListPreference(key: String, defaultValue: T, values: List<T>): SafeIndexPreferenceState =
    rememberSafePreferenceIndexSettingState(key = key, values = values.map { it.toString() }, defaultValue = defaultValue.toString())
