package app.settings

import app.core.CoreDescriptor
import app.systems.GameSystem
import app.coreoptions.CoreVariables
import app.coreoptions.SettingsKeys
import app.coreoptions.SettingsRegistry
import app.gamesettings.GameSettingsDraft
import app.model.Game
import app.options.PcsxCoreOption
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads and saves the per-game PCSX core settings.
 */
internal class PcsxSettingsRepository(
    private val variables: CoreVariables,
    private val io: CoroutineDispatcher,
) {

    suspend fun loadSettings(
        game: Game,
        core: CoreDescriptor,
        advertised: List<PcsxCoreOption>,
    ): PcsxModel = withContext(io) {
        // Throws IllegalArgumentException for an unsupported core, before anything is read.
        require(SettingsRegistry.isSupported(core.coreId))

        val coreId = SettingsKeys.gameKey(game)
        val sessionOptions = variables.readSettings(false)

        val advertisedByKey = advertised.associateBy { it.key }
        // Stored values override what the core currently advertises
        val loadedMap = advertised.associate { it.key to it.current } +
            variables.loadResolvedOptions(GameSystem.PSX, core, coreId)
                .associate { it.key to it.value }
        // Stored keys the core no longer advertises are dropped, so stale entries never reach the
        // items.
        val normalizedLoaded = loadedMap.filterKeys { it in advertisedByKey }

        val effectiveFromVariables = SettingsRegistry.defaultValues +
            core.variables.associate { it.key to it.value }

        val items = SettingsRegistry.definitions.mapNotNull { def ->
            val option = advertisedByKey[def.key] ?: return@mapNotNull null
            // Keeps registry values the core also allows, in registry order. With fewer than two,
            // there is nothing to choose, so the option is left out.
            val allowed = def.values.filter { it in option.allowedValues }
            if (allowed.size < 2) return@mapNotNull null
            // getValue cannot throw here, because every advertised key has an entry in the map
            // built above.
            PcsxSettingItem(
                definition = def,
                allowedValues = allowed,
                value = normalizedLoaded.getValue(def.key),
                visible = SettingsRegistry.isVisible(def.key, normalizedLoaded),
            )
        }

        val supported = supportedKeys(advertised)
        val effective = buildMap {
            items.forEach { put(it.definition.key, it.value) }
            put("presentation", variables.resolveProfile(false, coreId))
        }
        // A reset value comes from the registry defaults overlaid with core variables, else the
        // current value. Presentation resets to "inherit".
        val defaults = buildMap {
            items.forEach { item ->
                put(item.definition.key, effectiveFromVariables[item.definition.key] ?: item.value)
            }
            put("presentation", "inherit")
        }
        val sessionPresentation = sessionOptions.profile
        val initialLayout = sessionPresentation.takeIf { it != "inherit" }
            ?: variables.readSettings(false).profile
        // A profile whose requirements the core cannot meet falls back to "custom".
        val presentationProfile = initialLayout.takeIf { it == "custom" || it in supported }
            ?: "custom"

        // The draft clears the game override only when the session holds explicit keys or a
        // non-inherit presentation mode.
        val hasUserOverrides =
            sessionOptions.explicitKeys.isNotEmpty() ||
                sessionOptions.presentationMode != "inherit"

        val model = PcsxModel(
            presentationProfile = presentationProfile,
            presentationMode = effective.getValue("presentation"),
            availableProfiles = supported,
            items = items,
            draft = GameSettingsDraft(
                initialValues = effective,
                defaultValues = defaults,
                baselineValues = defaults,
                activeProfile = presentationProfile,
                clearGameOverride = hasUserOverrides,
            ),
        )
        model
    }

    suspend fun commitDraft(game: Game, draft: GameSettingsDraft) = withContext(io) {
        val coreId = SettingsKeys.gameKey(game)
        val committed = variables.writeSettings(
            false,
            coreId,
            draft.resolvedValues(true),
            draft.activeProfile,
            true,
            draft.clearGameOverride,
        )
        // A false result from the write throws IllegalStateException.
        check(committed) { "Pcsx preference commit failed" }
    }

    /** Profiles whose required option values are all offered by the core. */
    fun supportedKeys(advertised: List<PcsxCoreOption>): List<String> {
        val byKey = advertised.associate { it.key to it.allowedValues }
        // A key the core does not advertise counts as having no allowed values, so any profile
        // requiring it is excluded.
        return SettingsRegistry.profileIds.filter { profile ->
            SettingsRegistry.requirements(profile).all { (k, v) -> v in byKey[k].orEmpty() }
        }
    }
}
