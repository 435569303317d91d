package com.mellemex.uturn.app.mobile.feature.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// The Compose states the main screen's navigation coroutines read and set when they run.
internal fun State<String?>.readStringState(): String? = value

internal fun State<Boolean>.readBooleanState(): Boolean = value

internal fun MutableState<Boolean>.readFlagState(): Boolean = value

internal fun MutableState<Boolean>.writeFlagState(flag: Boolean) {
    value = flag
}
