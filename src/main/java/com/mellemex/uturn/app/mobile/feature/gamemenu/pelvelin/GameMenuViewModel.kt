/*
 * Drives the in-game menu by turning each intent into either a state change or a one-shot effect.
 * State changes go through dispatch, which applies reduce to the current state. Work that touches
 * the repository runs in viewModelScope coroutines: the session snapshot, the slot list, settings,
 * and save, load and disc operations. Operations and setting changes share stateMutex, and a state
 * check before launch turns away new requests while one is marked as running. Failures never
 * escape; they become string error codes stored in state and, for operations, reported as effects.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import app.pelvelin.input.AppPreferences
import app.pelvelin.input.GameRoute
import app.pelvelin.input.GameSessionRepository
import app.pelvelin.input.MenuOperation
import app.pelvelin.input.PelvelinMenuUiState as MenuUiState
import app.pelvelin.input.OperationResult
import app.gamemenu.GarranixSaveSlotEntry
import androidx.lifecycle.viewModelScope
import android.graphics.BitmapFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mvi.MviViewModel
import mvi.updateState
import com.mellemex.uturn.app.di.DefaultDispatcher

/**
 * The starting state takes autoSaveEnabled from preferences once, at construction, and everything
 * else comes from the reducer's defaults until the snapshot arrives.
 */
@HiltViewModel
class GameMenuViewModel @Inject constructor(
    private val repository: GameSessionRepository,
    preferences: AppPreferences,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) : MviViewModel<MenuUiState, PelvelinMenuIntent, PelvelinMenuEffect>(
    MenuUiState(
        autoSaveEnabled = preferences.autoSaveEnabled,
    ),
) {
    // Serializes operations and setting changes so only one runs at a time.
    private val stateMutex = Mutex()

    /**
     * Loads the session snapshot as soon as the menu exists, so the UI never has to request the
     * first refresh itself.
     */
    init {
        handleIntent(PelvelinMenuIntent.Refresh)
    }

    /**
     * Pure UI changes are dispatched synchronously, repository work is launched in coroutines, and
     * exit or reset call the repository directly on the caller's thread.
     */
    override fun handleIntent(intent: PelvelinMenuIntent) {
        when (intent) {
            PelvelinMenuIntent.Refresh -> loadSnapshot()
            is PelvelinMenuIntent.SelectSection ->
                dispatch(GameMenuEvent.SectionSelected(intent.index))
            is PelvelinMenuIntent.Navigate ->
                navigateTo(intent.route)
            // Back from any sub-route returns to MAIN, while Back on MAIN itself closes the menu
            // by resuming the game.
            PelvelinMenuIntent.Back -> showMainRoute()
            is PelvelinMenuIntent.SelectSetting ->
                dispatch(GameMenuEvent.SettingSelectionChanged(intent.id))
            // A null setting id means no setting is selected, which closes the setting's detail
            // view.
            PelvelinMenuIntent.DismissSetting ->
                dispatch(GameMenuEvent.SettingSelectionChanged(null))
            is PelvelinMenuIntent.SetSetting ->
                updateSetting(intent.id, intent.value)
            PelvelinMenuIntent.LoadSlots -> loadSlots()
            is PelvelinMenuIntent.SaveState -> saveState(intent.slot)
            is PelvelinMenuIntent.LoadState -> loadState(intent.slot)
            is PelvelinMenuIntent.ChangeDisc -> changeDisc(intent.number)
            PelvelinMenuIntent.Resume -> emitEffect(PelvelinMenuEffect.ResumeGame)
            PelvelinMenuIntent.EditControls -> emitEffect(PelvelinMenuEffect.OpenTouchEditor)
            PelvelinMenuIntent.ResetConsole -> quitGame()
            PelvelinMenuIntent.RequestExit -> confirmExit()
            PelvelinMenuIntent.ConfirmExit -> closeMenu()
            PelvelinMenuIntent.DismissExit ->
                dispatch(GameMenuEvent.ExitConfirmationChanged(false))
        }
    }

    /**
     * Returns early while an operation is running, so the slot list is never rebuilt under a save
     * or load in progress. This path does not take stateMutex.
     */
    private fun loadSlots() {
        if (uiState.value.operation != null) return
        viewModelScope.launch {
            dispatch(GameMenuEvent.SlotsLoading)
            runCatching {
                val slots = repository.listSaveSlots()
                // Bitmap decoding and date formatting are CPU work, so they move to the default
                // dispatcher while the repository call itself stays on the launching context.
                withContext(defaultDispatcher) {
                    val formatter = DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM,
                        DateFormat.SHORT,
                    )
                    slots.map { slot ->
                        val createdAtMs = slot.createdAtSeconds * 1_000L
                        GarranixSaveSlotEntry(
                            index = slot.index,
                            exists = slot.exists(),
                            preview = if (slot.previewPng.isEmpty()) {
                                null
                            } else {
                                BitmapFactory.decodeByteArray(
                                    slot.previewPng,
                                    0,
                                    slot.previewPng.size,
                                )
                            },
                            description = "",
                            timestamp = if (createdAtMs > 0L) {
                                formatter.format(Date(createdAtMs))
                            } else {
                                ""
                            },
                            dateMillis = createdAtMs,
                        )
                    }
                }
            }.fold(
                onSuccess = { dispatch(GameMenuEvent.SlotsLoaded(it)) },
                onFailure = {
                    dispatch(
                        GameMenuEvent.SlotsLoaded(
                            slots = uiState.value.slots,
                            errorCode = METADATA_FAILURE,
                        ),
                    )
                    emitEffect(
                        PelvelinMenuEffect.OperationFailed(
                            MenuOperation.LOAD_SLOTS,
                            METADATA_FAILURE,
                        ),
                    )
                },
            )
        }
    }

    /**
     * Every state change in this class passes through here, so reduce is the single place where
     * events become state.
     */
    private fun dispatch(event: GameMenuEvent) {
        updateState { reduce(this, event) }
    }

    /**
     * Has no busy check and no lock. A failure records SNAPSHOT_FAILURE in state and emits no
     * effect.
     */
    private fun loadSnapshot() {
        viewModelScope.launch {
            runCatching { repository.snapshot() }
                .fold(
                    onSuccess = {
                        dispatch(GameMenuEvent.SessionLoaded(it.snapshot, it.discSession))
                    },
                    onFailure = {
                        dispatch(GameMenuEvent.SessionFailed(SNAPSHOT_FAILURE))
                    },
                )
        }
    }

    /**
     * The busy check only reads state. Requests that get past it before OperationStarted is
     * dispatched then wait on stateMutex and run one after another.
     */
    private fun runOperation(
        operation: MenuOperation,
        action: suspend () -> OperationResult,
    ) {
        if (uiState.value.operation != null) return
        viewModelScope.launch {
            stateMutex.withLock {
                dispatch(GameMenuEvent.OperationStarted(operation))
                val result = runCatching { action() }
                    .getOrElse { OperationResult(errorCode = OPERATION_FAILURE, discSession = uiState.value.discSession) }
                dispatch(
                    GameMenuEvent.OperationFinished(
                        result.discSession,
                        result.errorCode.ifEmpty { null },
                    ),
                )
                if (result.errorCode.isEmpty()) {
                    emitEffect(PelvelinMenuEffect.OperationSucceeded(operation))
                } else {
                    emitEffect(
                        PelvelinMenuEffect.OperationFailed(operation, result.errorCode),
                    )
                }
            }
        }
    }

    private fun navigateTo(route: GameRoute) {
        dispatch(GameMenuEvent.RouteChanged(route))
        // Save and load screens both show slots, so entering either one refreshes the list. Other
        // routes only change the route.
        if (route == GameRoute.SAVE || route == GameRoute.LOAD) {
            loadSlots()
        }
    }

    private fun showMainRoute() {
        if (uiState.value.route == GameRoute.MAIN) {
            emitEffect(PelvelinMenuEffect.ResumeGame)
        } else {
            dispatch(GameMenuEvent.RouteChanged(GameRoute.MAIN))
        }
    }

    private fun updateSetting(id: String, value: String) {
        // Only one setting change may be in flight. A second request while one is marked is
        // dropped, not queued.
        if (uiState.value.mutatingSettingId != null) return
        viewModelScope.launch {
            stateMutex.withLock {
                dispatch(GameMenuEvent.SettingStarted(id))
                // A thrown failure passes a null snapshot along with SETTING_FAILURE. A reported
                // failure passes the repository's snapshot and its code.
                runCatching { repository.setSetting(id, value) }
                    .fold(
                        onSuccess = {
                            dispatch(
                                GameMenuEvent.SettingFinished(
                                    it.snapshot,
                                    it.errorCode.ifEmpty { null },
                                ),
                            )
                        },
                        onFailure = {
                            dispatch(
                                GameMenuEvent.SettingFinished(
                                    null,
                                    SETTING_FAILURE,
                                ),
                            )
                        },
                    )
            }
        }
    }

    /**
     * The lambda reads discSession only when it runs inside the lock, so it sees the session left
     * by any operation that finished before it.
     */
    private fun saveState(slot: Int) {
        runOperation(MenuOperation.SAVE_STATE) {
            repository.saveState(slot, uiState.value.discSession)
        }
    }

    private fun loadState(slot: Int) {
        runOperation(MenuOperation.LOAD_STATE) {
            repository.loadState(slot, uiState.value.discSession)
        }
    }

    private fun changeDisc(number: Int) {
        runOperation(MenuOperation.CHANGE_DISC) {
            repository.switchDisc(
                disc = number,
                discSession = uiState.value.discSession,
            )
        }
    }

    private fun confirmExit() {
        // With auto-save on, exit proceeds at once. With it off, the confirmation dialog is shown
        // and ConfirmExit later finishes the exit through closeMenu.
        if (needsExitConfirmation(uiState.value)) {
            dispatch(GameMenuEvent.ExitConfirmationChanged(true))
        } else {
            repository.exitToHost()
            emitEffect(PelvelinMenuEffect.ResumeGame)
        }
    }

    /** Leaving without the automatic save loses progress, so it is confirmed first. */
    private fun needsExitConfirmation(state: MenuUiState): Boolean = !state.autoSaveEnabled

    /**
     * Resets the console without leaving it, then resumes play so the menu closes over the
     * restarted game.
     */
    private fun quitGame() {
        repository.resetConsole()
        emitEffect(PelvelinMenuEffect.ResumeGame)
    }

    /**
     * Hides the dialog first so it is not left open in state, then exits to the host and resumes.
     */
    private fun closeMenu() {
        dispatch(GameMenuEvent.ExitConfirmationChanged(false))
        repository.exitToHost()
        emitEffect(PelvelinMenuEffect.ResumeGame)
    }

    /**
     * These codes are not shown directly. They are stored in state or sent in effects for the UI
     * to map to messages.
     */
    private companion object {
        private const val METADATA_FAILURE = "slot_metadata_failure"
        private const val OPERATION_FAILURE = "operation_failure"
        private const val SNAPSHOT_FAILURE = "snapshot_failure"
        private const val SETTING_FAILURE = "setting_failure"
    }
}
