/*
 * Builds a SafeStringsSetPreferenceState once per composition slot; remember has no keys, so the
 * key, default set and preferences given on the first composition are kept.
 */
package app.utils.settings

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.preference.PreferenceManager

@Composable
fun rememberSafePreferenceStringsSetSettingState(
    key: String,
    defaultValue: Set<String>,
    preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(LocalContext.current),
): SafeStringsSetPreferenceState = remember {
    SafeStringsSetPreferenceState(
        preferences = preferences,
        key = key,
        defaultValue = defaultValue,
    )
}
