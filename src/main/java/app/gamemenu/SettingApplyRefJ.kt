/*
 * A three-string callback that forwards each setting change, along with the two MutableState
 * values it holds, to the top-level handler.
 */
package app.gamemenu

import androidx.compose.runtime.MutableState

internal class SettingApplyRefJ(
    private val changedKeysState: MutableState<Set<String>>,
    private val hasChangesState: MutableState<Boolean>
) : (String, String, String) -> Unit {
    /**
     * The call is package-qualified so that the top-level function runs, not this member.
     */
    fun applySettingChange(key: String, value: String, type: String) {
        app.gamemenu.applySettingChange(changedKeysState, hasChangesState, key, value, type)
    }

    override fun invoke(key: String, value: String, type: String) = applySettingChange(key, value, type)
}
