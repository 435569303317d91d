package app.session2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.flow.mapping.SettingsManager
import app.lan.LanLaunchRequests
import app.launch2.DreamcastLaunchCoordinator
import app.launch2.DsLaunchCoordinator
import app.launch2.Ps2LaunchCoordinator
import app.launch2.isDreamcast
import app.launch2.SessionTimeMonitor
import app.model.Game
import app.titletheme.TitleThemeAudio
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.mobile.feature.shortcuts.ShortcutsGenerator
import com.mellemex.uturn.app.shared.game.GameLauncher
import com.mellemex.uturn.app.shared.j2me.J2meInstaller
import com.mellemex.uturn.app.shared.library.CacheFileFinder
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.RuntimeRequirementsResolver
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launch.RomEarlyAccessDialogPresenter
import launching.LaunchProgressOverlay

/**
 * Starts games from the activity it is bound to: checks the release time lock, waits for missing
 * runtimes, and hands each system to its launcher (J2ME, PS2, DS, Dreamcast or the libretro game
 * screen).
 */
class GameInteractor @Inject constructor(
    @ActivityContext private val activityContext: Context,
    val retrogradeDatabase: RetrogradeDatabase,
    val shortcutsGenerator: ShortcutsGenerator,
    private val gameLauncher: GameLauncher,
    private val j2meLauncher: J2meInstaller,
    private val lanLaunchRequests: LanLaunchRequests,
    private val settingsManager: SettingsManager,
    private val coroutineScope: CoroutineScope,
    private val titleThemeAudioManager: TitleThemeAudio,
    val runtimeRequirementsResolver: RuntimeRequirementsResolver,
    val libraryScanCoordinator: LibraryScanCoordinator,
    val dreamcastLaunchCoordinator: DreamcastLaunchCoordinator,
    private val ps2LaunchCoordinator: Ps2LaunchCoordinator,
    private val dsLaunchCoordinator: DsLaunchCoordinator,
    val cacheFileFinder: CacheFileFinder,
    val sessionTimeMonitor: SessionTimeMonitor,
    val earlyAccessPresenter: RomEarlyAccessDialogPresenter,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    enum class LaunchMode { PLAY }

    inner class ActivityProvider {
        fun getCurrentActivity(): Activity {
            var context = activityContext
            while (context !is Activity && context is ContextWrapper) context = context.baseContext
            return context as Activity
        }
    }

    val activityProvider = ActivityProvider()

    val loadingIndicator: LaunchProgressOverlay by lazy { LaunchProgressOverlay(activityProvider.getCurrentActivity()) }

    /** The launch waiting for a runtime download or scan; startGameLaunch runs it when that completes. */
    private var pendingLaunch: Pair<Game, Boolean>? = null

    suspend fun launchGame(game: Game) {
        val state = resolveResult(game)
        val activity = activityProvider.getCurrentActivity()
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            handleResult(state, { coroutineScope.launch { launchGame(game, false) } }, activity)
        }
    }

    fun trackLaunch(game: Game, mode: LaunchMode, iosPop: Boolean) {
        if (mode == LaunchMode.PLAY) pendingLaunch = game to iosPop
    }

    /** Runs the launch tracked before the runtime scan; nothing happens when none is waiting. */
    fun startGameLaunch() {
        val (game, iosPop) = pendingLaunch ?: return
        pendingLaunch = null
        prepareLaunch(game)
        activityProvider.getCurrentActivity().runOnUiThread { retryLaunch(game, iosPop) }
    }

    fun prepareLaunch(game: Game) {
        // The title theme stops while a game runs.
        titleThemeAudioManager.suppressFade()
    }

    fun retryLaunch(game: Game, iosPop: Boolean) {
        val activity = activityProvider.getCurrentActivity()
        when {
            game.systemId.equals("j2me", ignoreCase = true) -> coroutineScope.launch {
                val intent = j2meLauncher.buildLaunchIntent(game.id.toString())
                activity.runOnUiThread { activity.startActivity(intent) }
            }
            game.systemId.equals("ps2", ignoreCase = true) ->
                ps2LaunchCoordinator.show(activity, game, onDismissed = { loadingIndicator.dismiss() })
            game.systemId.equals("nds", ignoreCase = true) ->
                dsLaunchCoordinator.show(activity, game, onLaunchOld = { gameLauncher.launchGameAsync(activity, game) })
            // A Dreamcast game goes to its own launcher, as launchGame sends it on the first tap.
            isDreamcast(game.systemId) -> coroutineScope.launch {
                if (dreamcastLaunchCoordinator.launchGame(activity, game).isSuccess) activity.runOnUiThread { loadingIndicator.dismiss() }
            }
            // A game the LAN library asked to play with nearby players opens the lobby as host.
            lanLaunchRequests.take(game.id) -> gameLauncher.openLanLobby(activity, game)
            else -> gameLauncher.launchGameAsync(activity, game)
        }
    }
}
