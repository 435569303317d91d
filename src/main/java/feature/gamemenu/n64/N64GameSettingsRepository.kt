package feature.gamemenu.n64

import app.core.CoreResponse
import app.coreoptions.CoreOptionStore
import app.coreoptions.EmulatorOptions
import app.coreoptions.SettingsAccess
import app.model.Game
import app.settings2.CoreSettingsDraft
import app.settings3.SettingValue
import app.systems.GameSystem
import com.mellemex.uturn.app.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads and saves the N64 core settings of one game, or the global ones, through [CoreOptionStore].
 */
class N64GameSettingsRepository @Inject constructor(
    private val variables: CoreOptionStore,
    @IoDispatcher private val io: CoroutineDispatcher,
) {

    suspend fun loadSettings(game: Game, core: CoreResponse, advertised: List<SettingValue>): N64GameSettings = withContext(io) {
        val gameKey = SettingsAccess.storageKeyFor(game)
        val offered = advertised.associateBy { it.optionKey }
        // Core defaults, then the global values, then the game's own values.
        val resolved = variables.loadResolvedOptions(GameSystem.N64, core, gameKey).associate { it.key to it.value }
        val options = EmulatorOptions.allOptions.mapNotNull { definition ->
            val option = offered[definition.key] ?: return@mapNotNull null
            N64OptionItem(definition, definition.values.filter { it in option.values }, resolved[definition.key] ?: option.defaultValue)
        }
        val global = variables.readN64Settings()
        val gameStored = variables.readGameSettings(gameKey)
        val presentation = gameStored.presentation.takeIf { it != "inherit" } ?: global.presentation
        val current = options.associate { it.definition.key to it.value } + ("presentation" to presentation)
        // What the game gets once its own values are cleared: core defaults and the global values.
        val inherited = variables.loadResolvedOptions(GameSystem.N64, core).associate { it.key to it.value }
            .filterKeys { it in current } + ("presentation" to global.presentation)
        val factory = current.mapValues { (key, value) -> EmulatorOptions.defaultsOverride[key] ?: value } + ("presentation" to "inherit")
        N64GameSettings(
            options = options,
            draft = CoreSettingsDraft(
                initial = current,
                inherited = inherited,
                factory = factory,
                initialProfile = variables.resolveProfile(true, gameKey),
                hasOverrides = gameStored.values.isNotEmpty() || gameStored.profile != "inherit" || gameStored.presentation != "inherit",
            ),
        )
    }

    /** Writes the draft for the game, or globally when [global] is set; a failed commit throws. */
    suspend fun saveDraft(game: Game, draft: CoreSettingsDraft, global: Boolean) = withContext(io) {
        val saved = variables.writeSettings(
            true,
            SettingsAccess.storageKeyFor(game),
            draft.explicitValues(global),
            draft.profile,
            global,
            draft.clearGame,
        )
        check(saved) { "N64 settings commit failed" }
    }
}
