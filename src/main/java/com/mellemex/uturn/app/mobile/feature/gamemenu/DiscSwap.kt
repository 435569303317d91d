/*
 * Swaps the running PS2 disc from the game menu, keeping the Compose loading, error and session
 * states in step with a bridge call that runs on the given dispatcher.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import kotlinx.coroutines.CoroutineDispatcher
import android.content.Context
import androidx.compose.runtime.MutableState
import app.launch2.LastDiscStore
import com.mellemex.uturn.ps2.Ps2DiscSessionBridge
import com.mellemex.uturn.ps2.Ps2DiscSessionState
import com.mellemex.uturn.ps2.Ps2DiscState
import kotlinx.coroutines.withContext

/**
 * An empty result means success. The session snapshot is stored before loading clears, the current
 * disc is saved as last inserted under the ps2 key, and the menu resumes. Any other result is
 * turned into the error text.
 */
internal suspend fun swapDisc(dispatcher: CoroutineDispatcher, context: Context, loading: MutableState<Boolean>, error: MutableState<String?>, discState: Ps2DiscState, sessionState: MutableState<Ps2DiscSessionState?>, store: LastDiscStore, onResume: () -> Unit, resumeState: MutableState<GameMenuResumeState?>) { updateBooleanState(loading, true); setDiscErrorMessage(error, null); val result = withContext(dispatcher) { Ps2DiscSessionBridge.changeDisc(discState.number) }; storeDiscSession(sessionState, Ps2DiscSessionBridge.snapshot()); updateBooleanState(loading, false); if (result.isEmpty()) { readDiscSession(sessionState)?.let { store.saveLastInserted("ps2", it.canonicalRomKey, it.currentDisc) }; resumeFromMenu(onResume, resumeState, context) } else setDiscErrorMessage(error, describeDiscError(context, result)) }
