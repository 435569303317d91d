/*
 * Checks and starts LAN game launches for a request id carried in the activity intent, through
 * either the PSP launcher or the libretro game activity. confirmJoin runs each request under one
 * mutex and checks the process lock, time lock and join support. It then launches on the main
 * thread and records the request id, so a repeated confirmation returns true without launching
 * again. prepareLobbyLaunch opens the lobby screen unless a lobby lease is already held.
 */
package app.lan

import android.app.Activity
import app.coreoptions.CoresSelection
import app.cache2.DeleteNotifier
import app.launch2.GameProcessLock
import app.launch2.SessionTimeMonitor
import app.launch2.TimeLockState
import app.garvaria.LanPermissionHandler
import app.model.Game
import app.systems.GameSystem
import launch.GameLaunchTaskHandler
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyActivity
import com.mellemex.uturn.app.mobile.feature.multiplayer.LobbyLeaseManager
import com.mellemex.uturn.app.shared.game.BaseGameActivity
import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LanLaunchHandler @Inject internal constructor(
    private val preparation: LanGameResolver,
    private val lobbyGate: LobbyLeaseManager,
    private val eligibility: MaxPlayersStore,
    private val database: RetrogradeDatabase,
    private val coresSelection: CoresSelection,
    private val gameLaunchTaskHandler: GameLaunchTaskHandler,
    private val releaseAccess: SessionTimeMonitor,
    private val garranixLauncher: PspLaunchManager,
) : LanPermissionHandler {
    /**
     * Request ids that already launched. The set is synchronized because the PSP launcher callback
     * also adds ids to it.
     */
    private val completedRequests = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Lets one confirmJoin run at a time, so two confirmations of the same request cannot both
     * pass the completed check and launch twice.
     */
    private val mutex = Mutex()

    override fun reportError(requestId: String) {
        garranixLauncher.cancelLaunch(requestId)
    }

    override suspend fun confirmJoin(
        activity: Activity,
        gameId: Int,
        hostMode: Boolean,
        joinCode: String?,
    ): Boolean {
        // Without a request id there is nothing to track for repeats, so the join is refused.
        val requestId = activity.intent.getStringExtra("lan_launch_request_id") ?: return false
        return mutex.withLock {
            // A repeated request reports success without a second launch.
            if (completedRequests.contains(requestId)) return@withLock true

            val context = activity.applicationContext
            if (GameProcessLock.isHeldByOtherProcess(context)) {
                return@withLock false
            }

            val game = database.getTertiaryDao().getById(gameId)
                ?: return@withLock false
            if (releaseAccess.resolveForGame(game) != TimeLockState.Available) return@withLock false

            if (game.systemId == "psp") {
                // A PSP join needs a candidate from the resolver, but hosting skips that check.
                // The request counts as completed only when the launcher invokes the callback.
                if (joinCode != null && preparation.findCandidate(gameId) == null) return@withLock false
                // PSP games are launched through the GARRANIX launcher and skip the libretro checks below.
                return@withLock garranixLauncher.startLaunch(activity, game, joinCode, requestId) {
                    recordCompletedRequest(requestId)
                }
            }

            // A join (non-null code) needs a listed system, a game that is not single player and a
            // resolver candidate; hosting skips all three checks.
            if (joinCode != null) {
                if (game.systemId !in LanLibretroCatalog.PROFILE_IDS ||
                    eligibility.isSinglePlayer(game)
                ) {
                    return@withLock false
                }
                if (preparation.findCandidate(gameId) == null) {
                    return@withLock false
                }
            }
            val core = coresSelection.resolve(GameSystem.fromId(game.systemId))
            // Joining also needs a catalog profile for the resolved core's name, so a supported
            // system running an unlisted core is refused.
            if (joinCode != null &&
                LanLibretroCatalog.findProfile(game.systemId, core.coreType.coreName) == null
            ) {
                return@withLock false
            }

            // Waits for pending deletion and runs launch tasks before switching to the main
            // thread.
            DeleteNotifier.awaitDeletion(context)
            gameLaunchTaskHandler.onGameLaunch(context)
            withContext(Dispatchers.Main.immediate) {
                // The activity may have closed during the suspending steps above, so launching
                // from it is refused.
                if (activity.isFinishing || activity.isDestroyed) return@withContext false
                // The host flag is passed only when there is no join code, so a join with hostMode
                // true still starts as a client.
                BaseGameActivity.launchGame(
                    activity,
                    core,
                    game,
                    hostMode && joinCode == null,
                    joinCode,
                    true,
                )
                recordCompletedRequest(requestId)
                true
            }
        }
    }

    suspend fun prepareLobbyLaunch(
        activity: Activity,
        game: Game,
        hostMode: Boolean,
        canLaunch: Boolean,
    ): Boolean {
        // A held lease means the lobby step is already done, so the caller may proceed.
        if (lobbyGate.isHeld()) return true
        if (!canLaunch) return false
        return withContext(Dispatchers.Main.immediate) {
            if (activity.isFinishing || activity.isDestroyed) {
                return@withContext false
            }
            activity.startActivityForResult(
                LanLobbyActivity.createIntent(activity, game.id, hostMode),
                1001,
            )
            true
        }
    }

    private fun recordCompletedRequest(requestId: String) {
        completedRequests.add(requestId)
        // Keep the set bounded by evicting one other entry.
        if (completedRequests.size > 64) {
            // mutableSetOf keeps insertion order, so this evicts the oldest id other than the new
            // one. For example, the 65th add removes the earliest id and leaves 64.
            val oldest = completedRequests.first { it != requestId }
            completedRequests.remove(oldest)
        }
    }

}
