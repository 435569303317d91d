package gamemenu.coreoptions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.coreoptions.EmulatorOptions
import app.model.Game
import app.settings2.CoreSettingsDraft
import app.settings3.SettingValue
import app.core.CoreResponse
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import dagger.hilt.android.lifecycle.HiltViewModel
import feature.gamemenu.n64.N64GameSettingsRepository
import feature.gamemenu.n64.N64GameSettingsUiState
import app.settings.applyDraft
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import mvi.MviViewModel
import mvi.updateState
import timber.log.Timber

/**
 * Drives the N64 game/global settings screen. The loaded settings carry a draft that every
 * option change, profile tap and reset edits. The edited draft is also kept in
 * [SavedStateHandle] under [N64_DRAFT_KEY], so an unsaved edit is reapplied whenever the
 * settings are loaded again.
 */
@HiltViewModel
class N64SettingsViewModel @Inject constructor(
    private val inputDeviceManager: InputDeviceManager2,
    private val savedState: SavedStateHandle,
    private val n64Repository: N64GameSettingsRepository,
) : MviViewModel<GameMenuCoreOptionsUiState, N64Intent, ConnectionHealth>(GameMenuCoreOptionsUiState()) {

    /** The game from the navigation arguments, only when it is an N64 game. */
    private val n64Game = savedState.get<Game>("EXTRA_GAME")
        ?.takeIf { it.systemId.equals("n64", ignoreCase = true) }

    /** SystemCoreConfig describing the emulator core the N64 game should run on. */
    private val systemCoreConfig = savedState.get<CoreResponse>("EXTRA_SYSTEM_CORE_CONFIG")

    /** The normal and advanced core options passed in the navigation arguments. */
    private val coreOptions: List<SettingValue> = run {
        // A missing normal or advanced array counts as empty; normal options come first, advanced
        // after.
        val normal = savedState.get<Array<SettingValue>>("EXTRA_CORE_OPTIONS")?.toList().orEmpty()
        val advanced = savedState.get<Array<SettingValue>>("EXTRA_ADVANCED_CORE_OPTIONS")?.toList()
        normal + advanced.orEmpty()
    }

    /**
     * Gamepads are observed for every game, but settings load only for an N64 game, so for any
     * other game the n64 state stays null and every draft intent does nothing.
     */
    init {
        onIntent(N64Intent.ObserveGamePads)
        if (n64Game != null) {
            loadN64Settings()
        }
    }

    /**
     * Applies [transform] to the draft of the loaded settings, stores the result in
     * [SavedStateHandle] under [N64_DRAFT_KEY] and shows it on screen. Does nothing while a
     * load or save is in progress, or when no settings or draft are loaded.
     */
    private fun updateDraft(transform: (CoreSettingsDraft) -> CoreSettingsDraft?) {
        // Checks run in order: a load or save in progress, no settings, no draft, then a transform
        // that returns null. Any of them leaves both the stored draft and the screen untouched.
        val state = state.value.n64
        if (state?.isLoading == true) return
        val baseSettings = state?.settings ?: return
        val baseDraft = baseSettings.draft ?: return
        val updatedDraft = transform(baseDraft) ?: return
        // The draft is stored before it is shown, so a reload reapplies exactly what the screen
        // displays.
        savedState[N64_DRAFT_KEY] = updatedDraft
        updateState { copy(n64 = n64?.copy(settings = applyDraft(baseSettings, updatedDraft))) }
    }

    /**
     * A single-option change from a settings card: the value is set only when it is an allowed
     * presentation filter or a value the option currently offers; otherwise the draft is kept.
     */
    private fun applyOptionChange(change: N64Intent.N64Change, draft: CoreSettingsDraft): CoreSettingsDraft? {
        // Without loaded settings the draft comes back unchanged.
        val settings = state.value.n64?.settings ?: return draft
        // && binds tighter than ||, so a presentation value outside the allowed filters is still
        // accepted when the presentation option itself offers it.
        val isKnown = change.key == "presentation" &&
            change.value in EmulatorOptions.screenFilters ||
            settings.options.any { it.definition.key == change.key && change.value in it.values }
        return if (isKnown) draft.withValue(change.key, change.value) else draft
    }

    /**
     * A quality-preset tap: keeps the draft's factory values of all offered non-input options,
     * lets the preset's values win, then applies only the values the options still offer,
     * together with the matching viewing profile.
     */
    private fun applyQualityChange(tap: N64Intent.N64Profile, draft: CoreSettingsDraft): CoreSettingsDraft? {
        // An id that is not a preset name returns the draft unchanged, which is still stored and
        // shown.
        val qualityId = tap.id.takeIf { it in EmulatorOptions.presetNames } ?: return draft
        val offered = state.value.n64?.settings?.options ?: emptyList()
        val merged = buildMap {
            draft.factory.forEach { (key, value) ->
                if (offered.any { it.definition.key == key && it.definition.group != "input" }) {
                    put(key, value)
                }
            }
            // Preset values are added last and override factory values: factory {a=1, b=2} with
            // preset {b=3} gives {a=1, b=3}.
            putAll(EmulatorOptions.presetSettings(qualityId))
        }
        // Keys no option offers, or values outside an option's values, are dropped, preset ones
        // included.
        val validApplied = merged.filter { (key, value) ->
            offered.any { it.definition.key == key && value in it.values }
        }
        // Only the "quality" preset gets the "sharp" profile; every other preset gets "plain".
        val profile = if (qualityId == "quality") {
            "sharp"
        } else {
            "plain"
        }
        return draft.withProfile(qualityId, validApplied, profile)
    }

    /**
     * Saves the current draft through [N64GameSettingsRepository], per game or, when [global]
     * is `true`, globally. On success the stored draft is cleared and
     * [ConnectionHealth.Saved] is sent; on failure the error state is shown.
     */
    private fun saveN64Settings(global: Boolean) {
        val game = n64Game ?: return
        val draft = state.value.n64?.settings?.draft ?: return
        if (state.value.n64?.isLoading == true) return
        // While isLoading is set, updateDraft, another save and a reload are all ignored.
        updateState { copy(n64 = n64?.copy(isLoading = true, loadFailed = false)) }
        viewModelScope.launch {
            try {
                n64Repository.saveDraft(game = game, draft = draft, global = global)
                // The stored draft is cleared only after saveDraft returns; on failure it stays
                // and is reapplied on the next load.
                savedState.remove<CoreSettingsDraft>(N64_DRAFT_KEY)
                emitEffect(ConnectionHealth.Saved(draft.hasDifferences(editableOnly = true)))
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.d(error, "N64 settings save failed")
                // Settings and draft are kept, so the user can retry.
                updateState { copy(n64 = n64?.copy(isLoading = false, loadFailed = true)) }
            }
        }
    }

    /**
     * (Re)loads the N64 settings through [N64GameSettingsRepository]. A draft stored under
     * [N64_DRAFT_KEY] is reapplied over the loaded settings. Does nothing while a load or save
     * is in progress.
     */
    private fun loadN64Settings() {
        val game = n64Game ?: return
        val coreConfig = systemCoreConfig ?: return
        if (state.value.n64?.isLoading == true) return
        // Creates the n64 state on first load; a reload keeps the previous settings visible while
        // loading.
        updateState { copy(n64 = (n64 ?: N64GameSettingsUiState()).copy(isLoading = true, loadFailed = false)) }
        viewModelScope.launch {
            try {
                val snapshot = n64Repository.loadSettings(game, coreConfig, coreOptions)
                // A draft from SavedStateHandle survives process recreation and is laid over the
                // freshly loaded settings.
                val reapplied = savedState.get<CoreSettingsDraft>(N64_DRAFT_KEY)
                    ?.let { applyDraft(snapshot, it) }
                    ?: snapshot
                // The whole n64 state is replaced, dropping the loading and failure flags set
                // above.
                updateState { copy(n64 = N64GameSettingsUiState(settings = reapplied)) }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.d(error, "N64 setting operation failed")
                updateState { copy(n64 = n64?.copy(isLoading = false, loadFailed = true)) }
            }
        }
    }

    override fun onIntent(intent: N64Intent) {
        when (intent) {
            N64Intent.N64Reload -> loadN64Settings()
            N64Intent.N64Reset -> updateDraft { draft -> draft.withReset() }
            N64Intent.N64Discard -> {
                // Removed before loading; otherwise the load would reapply the discarded draft.
                savedState.remove<CoreSettingsDraft>(N64_DRAFT_KEY)
                loadN64Settings()
            }
            is N64Intent.N64Save -> saveN64Settings(global = intent.global)
            is N64Intent.N64Change -> updateDraft { draft -> applyOptionChange(intent, draft) }
            is N64Intent.N64Profile -> updateDraft { draft -> applyQualityChange(intent, draft) }
            // Each ObserveGamePads intent starts its own collector, which runs until
            // viewModelScope is cancelled.
            N64Intent.ObserveGamePads -> viewModelScope.launch {
                val lazyPaging = inputDeviceManager.connectedDevices
                lazyPaging.collect { list ->
                    updateState { reduce(this, ListMutation.ItemCount(list.size)) }
                }
            }
        }
    }

    companion object {

        /**
         * Renaming this key leaves drafts already stored under the old key unread.
         */
        const val N64_DRAFT_KEY: String = "n64.draft"
    }
}
