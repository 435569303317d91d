/*
 * Drives an in-game menu: each GameMenuAction first passes a multiplayer gate in handleIntent,
 * then goes to a handler that calls the repository or GarranixMenuBridge and folds the result into
 * the immutable GarranixGameMenuState through updateState. One-shot UI effects such as loading
 * overlays, warnings and menu closing are emitted as InstalledSkin values. Each asynchronous flow
 * has its own busy field: loadingCheats/downloadingCheats, mutatingCheat, mutatingId, loadingSlots
 * or operation. The flow returns early while that field is set, and clears it on both success and
 * failure. Construction immediately requests the settings snapshot, and navigating to SAVE, LOAD
 * or CHEATS starts loading the data those screens show.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import app.bios2.GarranixCheatDatabaseManager
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuAccess.GameMenuIntentClass
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuAction.*
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.gamemenu.CheatRepository
import app.gamemenu.GameMenuScreen
import app.gamemenu.GarranixGameMenuState
import app.gamemenu.GarranixSaveSlotEntry
import com.mellemex.uturn.app.di.DefaultDispatcher
import javax.inject.Inject
import app.gamemenu.withRoute
import mvi.MviViewModel
import mvi.updateState
import org.garranix.garranix.GarranixMenuBridge

@HiltViewModel
class GameMenuViewModel @Inject constructor(
    private val repository: CheatRepository,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher
) : MviViewModel<GarranixGameMenuState, GameMenuAction, InstalledSkin>(GarranixGameMenuState()) {

    /**
     * Requests the settings snapshot at construction so loadingInitial can be cleared and the main
     * screen has data; failure leaves snapshot null and sets snapshot_failure.
     */
    init {
        handleIntent(RefreshSnapshot)
    }

    override fun handleIntent(intent: GameMenuAction) {
        // The multiplayer flag is re-read and stored on every intent before gating, so even a
        // rejected intent refreshes the multiplayer indicator in state.
        val isMultiplayer = GarranixMenuBridge.isMultiplayerActive()
        updateState { copy(multiplayerActive = isMultiplayer) }
        // While multiplayer is active only a restricted set of actions is permitted
        if (isMultiplayer && !gameMenuIntentAllowed(intent)) {
            // A rejected intent is not queued: the menu falls back to MAIN with a fixed error
            // code, e.g. a Save during multiplayer when SAVE is not allowed ends here without
            // touching the slot.
            updateState { copy(route = GameMenuScreen.MAIN, errorCode = "multiplayer_restricted") }
            return
        }
        when (intent) {
            is SetRoute -> navigate(intent.route)
            RefreshSnapshot -> loadSnapshot()
            RefreshSlots -> loadSaveSlots()
            is Mutate -> applySetting(intent.id, intent.value)
            is MutateAndRestart -> applyRestartableSetting(intent.id, intent.value)
            is Invoke -> invokeSetting(intent.id)
            is SetCheatFilter -> updateState { copy(cheatFilter = intent.filter) }
            is Save -> saveSlot(intent.slot, intent.autosaveExit)
            is Load -> loadSlot(intent.slot)
            UndoSave -> undoSave()
            UndoLoad -> undoLoad()
            RestartCurrentGame -> restartCurrentGame()
            ClearAutosaveFailure -> clearAutosaveFailure()

            is ToggleCheatFavorite -> toggleCheatFavorite(intent.fingerprint)
            is SetCheatEnabled -> setCheatEnabled(intent)
            is SetCheatMasterEnabled -> runCheatMutation("master") {
                // The literal key "master" occupies mutatingCheat while the request runs, so a
                // per-cheat toggle started meanwhile is ignored; no notice is shown on success.
                repository.setCheatMasterEnabled(intent.enabled)
            }

            // CheatNotice.DisableAll is only published if the repository reports success; on
            // failure the notice stays null and cheatErrorCode carries the result's code.
            DisableAllCheats -> runCheatMutation("disable_all", CheatNotice.DisableAll) {
                repository.disableAllCheats()
            }
        }
    }

    /**
     * Always passes true as the first argument to GameMenuAccess, so the answer depends only on
     * the action class and on GameMenuAccess's own rules.
     */
    fun actionAllowed(action: GameMenuIntentClass): Boolean =
        GameMenuAccess.isActionAllowed(true, action)

    /**
     * Consulted only while multiplayer is active. Cheat intents, SetCheatFilter and RefreshSlots
     * are always rejected there, while RefreshSnapshot and ClearAutosaveFailure always pass.
     * Mutate and Invoke report whether the current snapshot marks the setting as restartRequired,
     * and a missing snapshot or setting counts as false. SetRoute to SAVE or LOAD can still pass,
     * and navigate then calls loadSaveSlots directly without going through this gate.
     */
    fun gameMenuIntentAllowed(intent: GameMenuAction): Boolean = when (intent) {
        is SetRoute -> when (intent.route) {
            GameMenuScreen.MAIN -> actionAllowed(GameMenuIntentClass.RESUME)
            GameMenuScreen.TOUCH_CONTROLS -> actionAllowed(GameMenuIntentClass.TOUCH_CONTROLS)
            GameMenuScreen.SAVE -> actionAllowed(GameMenuIntentClass.SAVE)
            GameMenuScreen.LOAD -> actionAllowed(GameMenuIntentClass.LOAD)
            GameMenuScreen.CHEATS -> actionAllowed(GameMenuIntentClass.CHEATS)
        }

        is Mutate -> GameMenuAccess.isSettingAllowed(
            true,
            intent.id,
            state.value.snapshot?.setting(intent.id)?.restartRequired == true
        )

        is Invoke -> GameMenuAccess.isSettingAllowed(
            true,
            intent.id,
            state.value.snapshot?.setting(intent.id)?.restartRequired == true
        )

        is Save -> actionAllowed(GameMenuIntentClass.SAVE)

        is Load -> actionAllowed(GameMenuIntentClass.LOAD)

        UndoLoad,
        UndoSave -> actionAllowed(GameMenuIntentClass.UNDO)

        RestartCurrentGame,
        is MutateAndRestart -> actionAllowed(GameMenuIntentClass.RESTART)

        ClearAutosaveFailure,
        RefreshSnapshot -> true

        is ToggleCheatFavorite,
        is SetCheatEnabled,
        is SetCheatMasterEnabled,
        DisableAllCheats,
        is SetCheatFilter,
        RefreshSlots -> false
    }

    /**
     * runCatching turns any repository exception into snapshot_failure. Both paths clear
     * loadingInitial, so the UI never stays in its first-load state.
     */
    fun loadSnapshot() {
        viewModelScope.launch {
            runCatching { repository.loadSession() }
                .onSuccess { session ->
                    updateState {
                        copy(
                            snapshot = session,
                            multiplayerActive = GarranixMenuBridge.isMultiplayerActive(),
                            loadingInitial = false,
                            errorCode = null
                        )
                    }
                }
                .onFailure {
                    updateState { copy(loadingInitial = false, errorCode = "snapshot_failure") }
                }
        }
    }

    /**
     * Runs the cheat pipeline in order: load the local snapshot, sync the database (force requests
     * a download), merge managed cheats, then read favourites for the merged game. Re-entry is
     * ignored while loading or downloading. An exception at any step lands in onFailure, which
     * keeps whatever cheatSnapshot the first step already published.
     */
    fun loadCheats(force: Boolean = false) {
        if (state.value.loadingCheats || state.value.downloadingCheats) return
        viewModelScope.launch {
            updateState {
                copy(
                    loadingCheats = true,
                    downloadingCheats = force,
                    importingCheats = false,
                    cheatErrorCode = null,
                    cheatNotice = null
                )
            }
            runCatching {
                // Published before the slower sync so the screen can show existing cheats. The
                // download indicator turns on when forced or when no database is installed yet.
                val loaded = repository.loadSnapshot()
                updateState {
                    copy(
                        cheatSnapshot = loaded,
                        downloadingCheats = force || !loaded.databaseInstalled
                    )
                }
                val databaseResult = repository.setDatabaseEnabled(force)
                updateState { copy(downloadingCheats = false, importingCheats = true) }
                val importResult = repository.mergeManagedCheats()
                val favorites = repository.readCheatNames(importResult.snapshot.gameId)
                Triple(databaseResult, importResult, favorites)
            }.onSuccess { (databaseResult, result, favorites) ->
                val databaseError =
                    (databaseResult as? GarranixCheatDatabaseManager.SyncResult.Failure)?.reason
                val errorCode = result.errorCode
                // A missing database or an unmatched game is not reported as an import error
                val importError = if (!result.success &&
                    errorCode != "no_database_match" &&
                    errorCode != "database_missing"
                ) errorCode else null
                // An import error takes precedence over a database error. The notice appears when
                // anything was imported or conflicted, e.g. imported 0 and conflicts 2 gives
                // Imported(0, 2), while 0 and 0 gives no notice.
                updateState {
                    copy(
                        cheatSnapshot = result.snapshot,
                        loadingCheats = false,
                        downloadingCheats = false,
                        importingCheats = false,
                        cheatErrorCode = importError ?: databaseError,
                        cheatNotice = if (result.imported <= 0 && result.conflicts <= 0) {
                            null
                        } else {
                            CheatNotice.Imported(result.imported, result.conflicts)
                        },
                        favoriteCheats = favorites
                    )
                }
            }.onFailure {
                updateState {
                    copy(
                        loadingCheats = false,
                        downloadingCheats = false,
                        importingCheats = false,
                        cheatErrorCode = "storage_error"
                    )
                }
            }
        }
    }

    /**
     * Updates favourites optimistically, then persists them. add returns false for an existing
     * entry, so the same call removes it: {a, b} toggling b gives {a}, toggling c gives {a, b, c}.
     * If the write throws, the set captured before the toggle is restored and storage_error is
     * shown. Does nothing until a cheat snapshot has loaded.
     */
    fun toggleCheatFavorite(fingerprint: String) {
        val cheat = state.value.cheatSnapshot ?: return
        val previousIds = state.value.favoriteCheats
        val updatedIds = previousIds.toMutableSet().also {
            if (!it.add(fingerprint)) it.remove(fingerprint)
        }.toSet()
        updateState { copy(favoriteCheats = updatedIds) }
        viewModelScope.launch {
            val write = runCatching {
                repository.writeCheatFile(cheat.gameId, updatedIds)
            }
            if (write.isFailure) {
                updateState { copy(cheatErrorCode = "storage_error", favoriteCheats = previousIds) }
            }
        }
    }

    /**
     * Keyed by the cheat fingerprint, so a second mutation started while this one runs is ignored.
     * The snapshot's fileRevision and the intent's ordinal identify the cheat to the repository.
     * Disabling passes CheatNotice.DisableAll as the success notice; enabling passes none.
     */
    fun setCheatEnabled(intent: SetCheatEnabled) {
        val cheat = state.value.cheatSnapshot ?: return
        runCheatMutation(intent.fingerprint, if (intent.enabled) null else CheatNotice.DisableAll) {
            repository.setCheatEnabled(cheat.fileRevision, intent.ordinal, intent.enabled)
        }
    }

    /**
     * Single-flight through mutatingCheat, which holds the caller's key while the request runs. On
     * a returned result the snapshot is replaced whether or not it succeeded, and the notice is
     * shown only on success. A thrown exception keeps the old snapshot and reports storage_error.
     */
    fun runCheatMutation(
        key: String,
        notice: CheatNotice? = null,
        request: suspend () -> GarranixMenuBridge.CheatMutationResult
    ) {
        if (state.value.mutatingCheat != null) return
        viewModelScope.launch {
            updateState { copy(mutatingCheat = key, cheatErrorCode = null, cheatNotice = null) }
            runCatching { request() }
                .onSuccess { result ->
                    updateState {
                        copy(
                            cheatSnapshot = result.snapshot,
                            mutatingCheat = null,
                            cheatErrorCode = if (result.success) null else result.errorCode,
                            cheatNotice = if (result.success) notice else null
                        )
                    }
                }
                .onFailure { updateState { copy(mutatingCheat = null, cheatErrorCode = "storage_error") } }
        }
    }

    /**
     * The route is committed first, then SAVE and LOAD refresh the slots and CHEATS loads cheats;
     * other routes only switch screens.
     */
    fun navigate(route: GameMenuScreen) {
        updateState { withRoute(route) }
        when (route) {
            GameMenuScreen.SAVE, GameMenuScreen.LOAD -> loadSaveSlots()
            GameMenuScreen.CHEATS -> loadCheats()
            else -> Unit
        }
    }

    /**
     * Each returned slot is mapped to a display entry. exists is true for any status except EMPTY,
     * loadable only for VALID, and CORRUPT gets the description "corrupt". Mapping and JPEG
     * decoding run on defaultDispatcher to keep bitmap work off the caller's thread. The formatter
     * is built per load from the current default locale. A timestamp of 0 or below shows as an
     * empty string while dateMillis keeps the raw value.
     */
    fun loadSaveSlots() {
        if (state.value.loadingSlots) return
        viewModelScope.launch {
            updateState { copy(loadingSlots = true, errorCode = null) }
            val result = runCatching {
                repository.getManualSaveSlots()
            }
            result.onSuccess { slots ->
                val formatter = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT,
                    DateFormat.SHORT,
                    Locale.getDefault()
                )
                val list = withContext(defaultDispatcher) {
                    slots.map {
                        val status = it.status
                        GarranixSaveSlotEntry(
                            index = it.slot,
                            exists = status != GarranixMenuBridge.SlotStatus.EMPTY,
                            loadable = status == GarranixMenuBridge.SlotStatus.VALID,
                            preview = it.jpegPreview?.let { bytes ->
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            },
                            description = if (status == GarranixMenuBridge.SlotStatus.CORRUPT) "corrupt" else "",
                            timestamp = if (it.timestampMillis > 0L) {
                                formatter.format(Date(it.timestampMillis))
                            } else {
                                ""
                            },
                            dateMillis = it.timestampMillis
                        )
                    }
                }
                updateState { copy(slots = list, loadingSlots = false) }
            }.onFailure {
                updateState { copy(loadingSlots = false, errorCode = "slot_metadata_failure") }
            }
        }
    }

    /**
     * Shares mutatingId with applySetting and applyRestartableSetting, so only one setting change
     * of any kind runs at a time. An unknown id, or no snapshot yet, is silently ignored. The
     * setting's scope comes from the current snapshot.
     */
    private fun invokeSetting(id: String) {
        if (state.value.mutatingId != null) return
        val setting = state.value.snapshot?.setting(id) ?: return
        viewModelScope.launch {
            updateState { copy(mutatingId = id, errorCode = null) }
            runCatching {
                repository.invokeSettingAction(
                    id,
                    setting.scope
                )
            }
                .onSuccess { result ->
                    updateState {
                        copy(
                            snapshot = result.snapshot,
                            mutatingId = null,
                            errorCode = if (result.success) null else result.errorCode
                        )
                    }
                }
                .onFailure { updateState { copy(mutatingId = null, errorCode = "mutation_failure") } }
        }
    }

    /**
     * Same single-flight and snapshot-replacement rules as invokeSetting. A result with success
     * false still supplies the new snapshot and its own errorCode, while an exception keeps the
     * old snapshot and reports mutation_failure.
     */
    fun applySetting(id: String, value: String) {
        if (state.value.mutatingId != null) return
        val setting = state.value.snapshot?.setting(id) ?: return
        viewModelScope.launch {
            updateState { copy(mutatingId = id, errorCode = null) }
            runCatching { repository.setSetting(id, value, setting.scope) }
                .onSuccess { result ->
                    updateState {
                        copy(
                            snapshot = result.snapshot,
                            mutatingId = null,
                            errorCode = if (result.success) null else result.errorCode
                        )
                    }
                }
                .onFailure { updateState { copy(mutatingId = null, errorCode = "mutation_failure") } }
        }
    }

    /**
     * The restart is attempted only after a successful setSetting, because && short-circuits. On a
     * full success ShowLoading and HideLoading are emitted back to back. Otherwise a blank result
     * code becomes restart_failure: a stored setting with a restart returning false and an empty
     * errorCode shows restart_failure.
     */
    fun applyRestartableSetting(id: String, value: String) {
        if (state.value.mutatingId != null) return
        val setting = state.value.snapshot?.setting(id) ?: return
        viewModelScope.launch {
            updateState { copy(mutatingId = id, errorCode = null) }
            val result = runCatching { repository.setSetting(id, value, setting.scope) }
            result.onSuccess { actionResult ->
                if (actionResult.success && GarranixMenuBridge.restartCurrentGame()) {
                    updateState {
                        copy(
                            snapshot = actionResult.snapshot,
                            mutatingId = null
                        )
                    }
                    send(InstalledSkin.ShowLoading)
                    send(InstalledSkin.HideLoading)
                } else {
                    updateState {
                        copy(
                            snapshot = actionResult.snapshot,
                            mutatingId = null,
                            errorCode = if (actionResult.errorCode.isBlank()) {
                                "restart_failure"
                            } else {
                                actionResult.errorCode
                            }
                        )
                    }
                }
            }.onFailure {
                updateState { copy(mutatingId = null, errorCode = "mutation_failure") }
            }
        }
    }

    /**
     * autosaveAndExit picks saveStateAndExit over saveState, and is also forwarded so a failed
     * save marks autosaveExitFailed.
     */
    fun saveSlot(slot: Int, autosaveAndExit: Boolean) {
        executeOperation(GarranixMenuBridge.StateOperation.SAVE, autosaveAndExit) { callback ->
            if (autosaveAndExit) GarranixMenuBridge.saveStateAndExit(slot, callback) else GarranixMenuBridge.saveState(
                slot,
                callback
            )
        }
    }

    /**
     * Loads never set autosaveExitFailed, since false is passed through to executeOperation.
     */
    fun loadSlot(slot: Int) {
        executeOperation(GarranixMenuBridge.StateOperation.LOAD, false) { GarranixMenuBridge.loadState(slot, it) }
    }

    /**
     * Shares the single operation slot with save, load and undo-load, so it is ignored while any
     * of them is in flight.
     */
    fun undoSave() {
        executeOperation(GarranixMenuBridge.StateOperation.UNDO_SAVE, false) {
            GarranixMenuBridge.undoPreviousSave(
                it
            )
        }
    }

    fun undoLoad() {
        executeOperation(GarranixMenuBridge.StateOperation.UNDO_LOAD, false) {
            GarranixMenuBridge.undoPreviousLoad(
                it
            )
        }
    }

    /**
     * CloseMenu is emitted only when the bridge reports the restart started; a false return
     * changes no state and emits nothing.
     */
    fun restartCurrentGame() {
        if (GarranixMenuBridge.restartCurrentGame()) send(InstalledSkin.CloseMenu)
    }

    private fun send(effect: InstalledSkin) = emitEffect(effect)

    /**
     * Resets both the error and the autosave-exit failure flag together, so a dismissed failure
     * does not reappear.
     */
    fun clearAutosaveFailure() = updateState { copy(errorCode = null, autosaveExitFailed = false) }

    /**
     * Single-flight on operation, which is set synchronously before the bridge call so a second
     * tap during the call is ignored. The bridge returns a request id and later reports through
     * the callback. The callback launches into viewModelScope before updating state or emitting
     * effects.
     */
    fun executeOperation(
        operation: GarranixMenuBridge.StateOperation,
        autosaveAndExit: Boolean,
        action: (GarranixMenuBridge.StateOperationCallback) -> Long
    ) {
        if (state.value.operation != null) return
        updateState {
            copy(
                operation = operation,
                errorCode = null,
                warningCode = null,
                autosaveExitFailed = false
            )
        }
        val requestId = action(GarranixMenuBridge.StateOperationCallback { result ->
            viewModelScope.launch {
                // Success clears operation and keeps any non-blank warning both in state and as a
                // Warning effect; a blank warning becomes null. HideLoading is sent on this path
                // only, while failure sends OperationFailed instead.
                if (result.isSuccess) {
                    updateState {
                        copy(
                            operation = null,
                            warningCode = result.warningCode.takeIf(String::isNotBlank)
                        )
                    }
                    result.warningCode.takeIf(String::isNotBlank)
                        ?.let { send(InstalledSkin.Warning(it)) }
                    send(InstalledSkin.HideLoading)
                } else {
                    updateState {
                        copy(
                            operation = null,
                            errorCode = result.errorCode,
                            autosaveExitFailed = autosaveAndExit
                        )
                    }
                    send(InstalledSkin.OperationFailed)
                }
            }
        })
        // ShowLoading is emitted only if the request is still pending once the bridge call
        // returns. A request already finished by then gets no ShowLoading, though success still
        // sends HideLoading.
        if (GarranixMenuBridge.isStateOperationPending(requestId)) send(InstalledSkin.ShowLoading)
    }
}
