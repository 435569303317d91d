package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.content.Context
import androidx.compose.runtime.MutableState
import com.mellemex.uturn.ps2.Ps2DiscSessionState

/** The setting a menu page changed last (key, value and the type it is stored as). */
data class GamePhaseHintData(val key: String, val value: String, val type: String)

/** Records a changed setting: the hint names it, and an earlier message is cleared. */
internal fun applySettingChange(
    hintState: MutableState<GamePhaseHintData?>,
    messageState: MutableState<String?>,
    key: String,
    value: String,
    type: String,
) {
    hintState.value = GamePhaseHintData(key, value, type)
    messageState.value = null
}

/** Set once the menu hands the game back, so a second resume does nothing. */
enum class GameMenuResumeState { RESUMED }

internal fun updateBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setDiscErrorMessage(state: MutableState<String?>, message: String?) {
    state.value = message
}

internal fun storeDiscSession(state: MutableState<Ps2DiscSessionState?>, session: Ps2DiscSessionState?) {
    state.value = session
}

internal fun readDiscSession(state: MutableState<Ps2DiscSessionState?>): Ps2DiscSessionState? = state.value

internal fun resumeFromMenu(onResume: () -> Unit, resumeState: MutableState<GameMenuResumeState?>, context: Context) {
    if (resumeState.value != null) return
    resumeState.value = GameMenuResumeState.RESUMED
    onResume()
}

internal fun describeDiscError(context: Context, code: String): String = resolveErrorMessage(context, code)
