/*
 * Builds a SafeIndexPreferenceState once per composition slot; remember takes no keys, so the
 * values list and the other arguments from the first composition stay in use afterwards.
 */
package app.utils.settings

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.preference.PreferenceManager

@Composable
fun rememberSafePreferenceIndexSettingState(
    key: String,
    values: List<String>,
    defaultValue: String,
    preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(LocalContext.current),
): SafeIndexPreferenceState = remember {
    SafeIndexPreferenceState(
        preferences = preferences,
        key = key,
        values = values,
        defaultValue = defaultValue,
    )
}
