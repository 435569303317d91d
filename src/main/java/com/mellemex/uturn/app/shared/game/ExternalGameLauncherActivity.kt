package com.mellemex.uturn.app.shared.game

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.launch2.DreamcastLaunchCoordinator
import app.launch2.DsLaunchCoordinator
import app.launch2.Ps2LaunchCoordinator
import app.launch2.SessionTimeMonitor
import app.launch2.LauncherActivityBase
import app.launch2.TimeLockState
import app.launch2.isDreamcast
import app.model.Game
import com.mellemex.uturn.app.R
import app.storage3.StorageManager2
import com.mellemex.uturn.app.shared.j2me.J2meInstaller
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.library.RuntimeRequirementsResolver
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import launch.GameLaunchTaskHandler
import launch.RomEarlyAccessDialogPresenter

/**
 * Target of home-screen game shortcuts (`uturn://<package>/play-game/id/<id>`, built by GameShortcutBuilder):
 * loads the game, checks its release lock and runtimes, starts it on its engine and closes.
 */
@AndroidEntryPoint
class ExternalGameLauncherActivity : LauncherActivityBase() {
    @Inject lateinit var retrogradeDatabase: RetrogradeDatabase
    @Inject lateinit var directoriesManager: StorageManager2
    @Inject lateinit var applicationScope: CoroutineScope
    @Inject lateinit var gameLaunchTaskHandler: GameLaunchTaskHandler
    @Inject lateinit var gameLauncher: GameLauncher
    @Inject lateinit var runtimeReadinessChecker: RuntimeRequirementsResolver
    @Inject lateinit var maintenanceCoordinator: LibraryScanCoordinator
    @Inject lateinit var dreamcastLaunchCoordinator: DreamcastLaunchCoordinator
    @Inject lateinit var ps2LaunchCoordinator: Ps2LaunchCoordinator
    @Inject lateinit var dsLaunchCoordinator: DsLaunchCoordinator
    @Inject lateinit var j2meLaunchCoordinator: J2meInstaller
    @Inject lateinit var romReleaseAccessPolicy: SessionTimeMonitor
    @Inject lateinit var romEarlyAccessDialogPresenter: RomEarlyAccessDialogPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val gameId = intent.data?.pathSegments?.let { segments ->
            val index = segments.indexOf("id")
            segments.getOrNull(index + 1)?.takeIf { index >= 0 }?.toIntOrNull()
        }
        if (gameId == null) {
            finish()
            return
        }
        val disc = intent.getIntExtra(EXTRA_DISC_NUMBER, 0).takeIf { it > 0 }
            ?: intent.data?.getQueryParameter("disc")?.toIntOrNull()
        lifecycleScope.launch { launchGame(gameId, disc) }
    }

    private suspend fun launchGame(gameId: Int, disc: Int?) {
        val game = retrogradeDatabase.getTertiaryDao().getById(gameId)
        if (game == null) {
            Toast.makeText(this, R.string.game_launch_failed, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val lock = romReleaseAccessPolicy.resolveForGame(game)
        if (lock !is TimeLockState.Available) {
            romEarlyAccessDialogPresenter.showTimeLock(this, lock)
            return
        }
        // Missing cores, runtimes or BIOS are fetched first; the shortcut is tapped again once they are in.
        val requirements = runtimeReadinessChecker.resolveRuntimeRequirements(game)
        if (requirements != null && !requirements.hasNoTargets) {
            maintenanceCoordinator.enqueue(
                trigger = MaintenanceTrigger.GAME_LAUNCH,
                coreIds = setOf(requirements.coreId.coreName),
                targetTypes = requirements.targets,
                consoleNames = setOf(game.platform.ifBlank { game.systemId }),
            )
            finish()
            return
        }
        start(game, disc)
    }

    private suspend fun start(game: Game, disc: Int?) {
        when {
            game.systemId.equals("j2me", ignoreCase = true) ->
                startActivity(j2meLaunchCoordinator.buildLaunchIntent(game.id.toString()))
            isDreamcast(game.systemId) -> dreamcastLaunchCoordinator.launchGame(this, game, disc)
            game.systemId.equals("ps2", ignoreCase = true) ->
                return ps2LaunchCoordinator.show(this, game, disc, onDismissed = ::finish)
            game.systemId.equals("nds", ignoreCase = true) ->
                return dsLaunchCoordinator.show(this, game, onLaunchOld = { gameLauncher.launchGameAsync(this, game) }, onDismissed = ::finish)
            else -> gameLauncher.launchGameAsync(this, game)
        }
        finish()
    }

    private companion object {
        const val EXTRA_DISC_NUMBER = "com.mellemex.uturn.extra.DISC_NUMBER"
    }
}
