/*
 * Builds a per-game settings snapshot for a PCSX core from the options it advertises and any
 * stored values, and saves an edited draft back. Both suspend methods switch to the injected IO
 * dispatcher and key storage by the game's storage key. Loading keeps only registry options that
 * the core offers with at least two choices. It then derives current and default value maps that
 * seed the draft, and supportedKeys limits which presets are offered.
 */
package app.settings

import app.core.CoreResponse
import app.systems.GameSystem
import app.coreoptions.CoreOptionStore
import app.coreoptions.SettingsKeys
import app.coreoptions.SettingsRegistry
import app.settings2.CoreSettingsDraft
import com.mellemex.uturn.app.di.IoDispatcher
import app.model.Game
import app.settings3.SettingValue
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads and saves the per-game PCSX core settings.
 */
class PcsxSettingsRepository @Inject constructor(
    private val variables: CoreOptionStore,
    @IoDispatcher private val io: CoroutineDispatcher,
) {

    suspend fun loadSettings(
        game: Game,
        core: CoreResponse,
        advertised: List<SettingValue>,
    ): PcsxMenuSnapshot = withContext(io) {
        // Throws IllegalArgumentException for any other core type.
        require(SettingsRegistry.isPcsxRearmed(core.coreType))

        val coreId = SettingsKeys.storageKeyFor(game)
        val sessionOptions = variables.readSettings(false)

        // Serves as a lookup, and drops stored keys the core no longer advertises.
        val advertisedByKey = advertised.associateBy { it.optionKey }
        // Stored values override what the core currently advertises
        val loadedMap = advertised.associate { it.optionKey to it.defaultValue } +
            variables.loadResolvedOptions(GameSystem.PSX, core, coreId)
                .associate { it.key to it.value }
        val normalizedLoaded = loadedMap.filterKeys { it in advertisedByKey }

        // Registry defaults overlaid by the core's reported variables; with map plus, the
        // right-hand entries win.
        val effectiveFromVariables = SettingsRegistry.defaults +
            core.variables.associate { it.key to it.value }

        val items = SettingsRegistry.options.mapNotNull { def ->
            val option = advertisedByKey[def.key] ?: return@mapNotNull null
            // Keeps the registry's order: registry [a, b, c] with the core offering [b, c, d]
            // gives [b, c].
            val allowed = def.values.filter { it in option.values }
            // Options with fewer than two usable choices are not shown.
            if (allowed.size < 2) return@mapNotNull null
            // normalizedLoaded holds every advertised key because loadedMap starts from the
            // advertised defaults, so getValue cannot miss here.
            PcsxSettingRow(
                spec = def,
                choices = allowed,
                value = normalizedLoaded.getValue(def.key),
                enabled = SettingsRegistry.isApplicable(def.key, normalizedLoaded),
            )
        }

        val supported = supportedKeys(advertised)
        val effective = buildMap {
            items.forEach { put(it.spec.key, it.value) }
            put("presentation", sessionOptions.presentation)
        }
        // Each default prefers the core's variable value and falls back to the loaded row value;
        // presentation defaults to "inherit".
        val defaults = buildMap {
            items.forEach { item ->
                put(item.spec.key, effectiveFromVariables[item.spec.key] ?: item.value)
            }
            put("presentation", "inherit")
        }
        val sessionPresentation = sessionOptions.profile
        val initialLayout = sessionPresentation.takeIf { it != "inherit" }
            ?: variables.readSettings(false).profile
        // Any profile that is not supported collapses to "custom".
        val presentationProfile = initialLayout.takeIf { it == "custom" || it in supported }
            ?: "custom"

        val hasUserOverrides =
            sessionOptions.values.isNotEmpty() ||
                sessionOptions.presentation != "inherit"

        val model = PcsxMenuSnapshot(
            profile = presentationProfile,
            presentation = effective.getValue("presentation"),
            profiles = supported,
            rows = items,
            draft = CoreSettingsDraft(
                initial = effective,
                inherited = defaults,
                factory = defaults,
                initialProfile = presentationProfile,
                hasOverrides = hasUserOverrides,
            ),
        )
        model
    }

    suspend fun commitDraft(game: Game, draft: CoreSettingsDraft) = withContext(io) {
        val coreId = SettingsKeys.storageKeyFor(game)
        val committed = variables.writeSettings(
            false,
            coreId,
            draft.explicitValues(true),
            draft.profile,
            true,
            draft.clearGame,
        )
        // Throws IllegalStateException when writeSettings reports failure, so a failed save
        // reaches the caller as an exception.
        check(committed) { "Pcsx preference commit failed" }
    }

    /** Profiles whose required option values are all offered by the core. */
    fun supportedKeys(advertised: List<SettingValue>): List<String> {
        // Keys the core doesn't advertise yield an empty list, so any preset that overrides them
        // is excluded.
        val byKey = advertised.associate { it.optionKey to it.values }
        return SettingsRegistry.presets.filter { profile ->
            SettingsRegistry.presetOverrides(profile).all { (k, v) -> v in byKey[k].orEmpty() }
        }
    }
}
