package loader

import android.content.Context
import app.bios.BiosLocator
import app.bios.BiosPreparer
import app.core.CoreResponse
import app.coreoptions.CoreOptionStore
import app.coreoptions.CoreVariable
import app.coreoptions.CoreVersionManager
import app.coreoptions.SettingsAccess
import app.coreoptions.SettingsKeys
import app.coreoptions.SettingsRegistry
import app.launch.LaunchEngine
import app.launch.LaunchError
import app.launch.LaunchException
import app.launch.LaunchFailure
import app.launch.LaunchPhase
import app.launch.RepairTarget
import app.storage3.StorageManager2
import app.storage3.StorageSource
import app.systems.GameSystem
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.mellemex.uturn.lib.saves.SaveState
import com.mellemex.uturn.lib.saves.SavesCoherencyEngine
import com.mellemex.uturn.lib.saves.SavesManager
import com.mellemex.uturn.lib.saves.StatesManager
import gamefiles.GameFileResolver
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Gathers what a libretro core needs to start a game: the core binary, the game's files, the BIOS
 * and save directories, the core options, the game's SRAM and (when asked) its autosave state.
 */
@Singleton
class GameLoader @Inject constructor(
    private val gameFileResolver: GameFileResolver,
    private val statesManager: StatesManager,
    private val savesManager: SavesManager,
    private val coreVariablesManager: CoreOptionStore,
    private val retrogradeDatabase: RetrogradeDatabase,
    private val savesCoherencyEngine: SavesCoherencyEngine,
    private val directoriesManager: StorageManager2,
    private val biosManager: BiosLocator,
    private val coreInstallationRegistry: CoreVersionManager,
    private val pcsxBiosSelection: BiosPreparer,
) {
    sealed class Progress {
        data object Verifying : Progress()
        data object Unpacking : Progress()
        data class Ready(val game: Game) : Progress()
    }

    data class Game(
        val game: app.model.Game,
        val corePath: String,
        val source: StorageSource,
        val systemDirectory: File,
        val savesDirectory: File,
        val variables: List<CoreVariable>,
        val saveRamState: ByteArray?,
        val quickSaveData: SaveState?,
    )

    /**
     * Emits the loading steps and ends with [Progress.Ready]; a missing core, BIOS file or game file
     * ends the flow with a [LaunchException].
     */
    fun load(
        context: Context,
        game: app.model.Game,
        loadSave: Boolean,
        core: CoreResponse,
        prewarmCache: Boolean,
        allowVirtualFiles: Boolean,
    ): Flow<Progress> = flow {
        emit(Progress.Verifying)
        val coreFile = coreInstallationRegistry.resolveCoreFile(core.coreType)
            ?: throw LaunchException(LaunchError.CoreBinary, failure(LaunchPhase.CORE_LOAD, RepairTarget.CORE_BINARY))
        val missingBios = biosManager.findMissingFiles(core, game)
        if (missingBios.isNotEmpty()) {
            throw LaunchException(LaunchError.Message(missingBios.joinToString()), failure(LaunchPhase.GAME_LOAD, RepairTarget.NONE))
        }

        emit(Progress.Unpacking)
        // A warmed cache holds the game as plain files, so the virtual (descriptor) form is not used.
        val source = runCatching { gameFileResolver.resolve(game, emptyList(), allowVirtualFiles && !prewarmCache) }
            .getOrElse { throw LaunchException(LaunchError.GameData, failure(LaunchPhase.GAME_LOAD, RepairTarget.GAME_CACHE), it) }
        // The PCSX and N64 settings (global and per game) are stored under the game's key.
        val settingsKey = when {
            SettingsRegistry.isPcsxRearmed(core.coreType) -> SettingsKeys.storageKeyFor(game)
            game.systemId == GameSystem.N64.id -> SettingsAccess.storageKeyFor(game)
            else -> null
        }
        val variables = coreVariablesManager.loadResolvedOptions(GameSystem.fromId(game.systemId), core, settingsKey)
        val quickSave = if (loadSave) statesManager.getAutoSave(game, core.coreType) else null
        // The PCSX core starts on the BIOS the disc and its state call for (its system directory and options).
        val prepared = if (SettingsRegistry.isPcsxRearmed(core.coreType)) pcsxBiosSelection.prepare(game, quickSave, variables.toTypedArray()) else null

        emit(
            Progress.Ready(
                Game(
                    game = game,
                    corePath = coreFile.absolutePath,
                    source = source,
                    systemDirectory = prepared?.systemDirectory ?: directoriesManager.systemDir,
                    savesDirectory = directoriesManager.savesDir,
                    variables = prepared?.options?.toList() ?: variables,
                    saveRamState = savesManager.getSaveRAM(game),
                    quickSaveData = quickSave,
                ),
            ),
        )
    }

    private fun failure(phase: LaunchPhase, repairTarget: RepairTarget) =
        LaunchFailure(LaunchEngine.LIBRETRO, phase, repairTarget != RepairTarget.NONE, repairTarget)
}
