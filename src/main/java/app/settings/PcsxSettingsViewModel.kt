/*
 * Drives the PCSX settings menu from arguments read out of the SavedStateHandle: a game, a core
 * config kept only when SettingsRegistry.isPcsxRearmed accepts its core type, and the core options
 * joined with the advanced ones. Load, Save and Discard call the repository in a coroutine while
 * busy is set. Every other intent edits the draft in memory. Each edit is written back to the
 * handle and reapplied to the current snapshot, so a later load lays the stored draft over freshly
 * loaded settings. A successful Save clears the stored copy and emits the committed draft with its
 * dirty flag cleared as a DraftChanged effect.
 */
package app.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.CoreResponse
import app.coreoptions.SettingsRegistry
import app.model.Game
import app.settings2.CoreSettingsDraft
import app.settings3.SettingValue
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import mvi.MviViewModel
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * ViewModel for the PCSX game settings menu.
 *
 * [onIntent] accepts a [PcsxMenuIntent], the state is rendered through [PcsxMenuState] and
 * one-shot events are sent as [LocalGameFailure].
 *
 * The edited draft is kept in the [androidx.lifecycle.SavedStateHandle] under `pcsx.draft`.
 * Only load, save and discard touch the repository; discard drops the draft and loads again.
 */
@HiltViewModel
class PcsxSettingsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val repository: PcsxSettingsRepository,
) : MviViewModel<app.settings.PcsxMenuState, PcsxMenuIntent, app.settings.LocalGameFailure>(
    app.settings.PcsxMenuState(),
) {
    // Arguments are read from the saved state extras.
    private val game: Game? = savedStateHandle.get<Game>("EXTRA_GAME")

    // A config for an unsupported core is treated as missing.
    private val systemCoreConfig: CoreResponse? = savedStateHandle.get<CoreResponse>("EXTRA_SYSTEM_CORE_CONFIG")
        ?.takeIf { SettingsRegistry.isPcsxRearmed(it.coreType) }

    /** The core options followed by the advanced core options. */
    private val mergedCoreOptions: List<SettingValue> = (
        savedStateHandle.get<Array<SettingValue>>("EXTRA_CORE_OPTIONS")?.toList().orEmpty() +
        savedStateHandle.get<Array<SettingValue>>("EXTRA_ADVANCED_CORE_OPTIONS")?.toList().orEmpty()
    )

    init {
        if (game != null && systemCoreConfig != null) {
            // This runs during construction, so the first snapshot only arrives after the
            // repository load finishes in the coroutine.
            onIntent(PcsxMenuIntent.Load)
        }
        // Without a game or a supported core config nothing is loaded and state.snapshot stays null.
    }

    /**
     * An intent is dropped when the game or config is missing or an operation is running. Snapshot
     * and draft are read once here, so the coroutine below works on the values as they were when
     * the intent arrived.
     */
    override fun onIntent(intent: PcsxMenuIntent) {
        val game = game ?: return
        val systemCoreConfig = systemCoreConfig ?: return
        if (state.value.busy) return
        val currentSnapshot = state.value.snapshot
        val currentDraft = currentSnapshot?.draft

        when (intent) {
            PcsxMenuIntent.Load, PcsxMenuIntent.Save, PcsxMenuIntent.Discard -> {
                // The stored draft is removed before the load below, so Discard rebuilds the state
                // from repository settings alone.
                if (intent == PcsxMenuIntent.Discard) savedStateHandle.remove<CoreSettingsDraft>("pcsx.draft")
                // Setting busy makes onIntent ignore every further intent for as long as it stays
                // set.
                reduce { it.copy(busy = true, error = false) }
                viewModelScope.launch {
                    try {
                        if (intent == PcsxMenuIntent.Save) {
                            // With no draft there is nothing to commit, so only busy is cleared.
                            if (currentDraft == null) reduce { it.copy(busy = false) } else {
                                repository.commitDraft(game, currentDraft)
                                savedStateHandle.remove<CoreSettingsDraft>("pcsx.draft")
                                // The stored copy is removed only after commitDraft returns, so a
                                // failed commit leaves the draft in place for the next load.
                                emitEffect(app.settings.LocalGameFailure.DraftChanged(currentDraft.withDirty(false)))
                            }
                        } else {
                            val fresh = repository.loadSettings(game, systemCoreConfig, mergedCoreOptions)
                            // A stored draft from earlier edits is laid over the fresh settings.
                            // Without one, the fresh snapshot is used as it is.
                            val restored = savedStateHandle.get<CoreSettingsDraft>("pcsx.draft")
                                ?.let { fresh.applyDraft(it) }
                                ?: fresh
                            // The whole state is replaced rather than copied, so earlier busy and
                            // error values are not carried over.
                            reduce { app.settings.PcsxMenuState(snapshot = restored) }
                        }
                    } catch (error: CancellationException) {
                        // Cancellation is rethrown so the viewModelScope job ends instead of being
                        // logged and shown as a failed operation.
                        throw error
                    } catch (error: Exception) {
                        Timber.d(error, "PCSX settings operation failed")
                        // Any other failure keeps the previous snapshot and only sets the error
                        // flag.
                        reduce { it.copy(busy = false, error = true) }
                    }
                }
            }
            else -> {
                // Edits need a loaded snapshot with a draft. Until the first load finishes they
                // are ignored.
                if (currentSnapshot == null || currentDraft == null) return
                val next = when (intent) {
                    PcsxMenuIntent.Reset -> currentDraft.withReset()
                    is PcsxMenuIntent.SelectProfile -> if (intent.key in currentSnapshot.profiles) {
                        // A profile missing from the snapshot's profiles leaves the draft
                        // unchanged. A listed one uses SettingsRegistry's preset overrides as its
                        // baseline.
                        val baseline = SettingsRegistry.presetOverrides(intent.key)
                        // The third argument is "plain" only for the "performance" key and
                        // "inherit" for every other profile.
                        currentDraft.withProfile(intent.key, baseline, if (intent.key == "performance") "plain" else "inherit")
                    } else currentDraft
                    is PcsxMenuIntent.SetValue -> {
                        // A presentation value is accepted when it is one of the registry's
                        // display styles, even without a matching row. Other keys need an enabled
                        // row whose choices contain the value, so a value aimed at a disabled row
                        // leaves the draft unchanged.
                        if ((intent.key == "presentation") && intent.value in SettingsRegistry.displayStyles) {
                            currentDraft.withValue(intent.key, intent.value)
                        } else if (currentSnapshot.rows.any { it.spec.key == intent.key && intent.value in it.choices && it.enabled }) {
                            currentDraft.withValue(intent.key, intent.value)
                        } else {
                            currentDraft
                        }
                    }
                    else -> currentDraft
                }
                // The draft is stored even when the intent changed nothing, so the saved copy
                // matches the draft that is shown.
                savedStateHandle["pcsx.draft"] = next
                // Reapplying the draft to the current snapshot keeps the rows in step with it and
                // clears any earlier error.
                reduce { it.copy(snapshot = currentSnapshot.applyDraft(next), error = false) }
            }
        }
    }
}
