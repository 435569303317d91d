package app.lan

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.lan2.LanRendezvous
import app.lan2.LanRole
import app.lan2.LanSession
import app.launch.prepareGarranixLaunch
import app.model.Game
import app.titletheme.TitleThemeAudio
import com.mellemex.uturn.app.di.IoDispatcher
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts a PSP game from the LAN lobby in the bundled GARRANIX emulator, alone or in the ad hoc
 * session the lobby joined. Both devices first report "prepared" on the session's channel. The
 * inviter (player 0) hosts the ad hoc server: it starts GARRANIX, waits for the emulator's
 * server-ready broadcast and reports "host ready"; the other side waits for that, starts GARRANIX
 * against the host's address and reports "guest started".
 */
@Singleton
class PspLaunchManager @Inject internal constructor(
    @ApplicationContext private val context: Context,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val manager: LanRendezvous,
    private val settings: MultiplayerSettingsStore,
    private val titleAudio: TitleThemeAudio,
) {
    /** The sessions of launches still under way, by the lobby's request id. */
    private val pending = ConcurrentHashMap<String, LanSession>()

    /** Gives up the launch [requestId]: its session's channel closes, so the other device stops waiting. */
    fun cancelLaunch(requestId: String) {
        pending.remove(requestId)?.transport?.close()
    }

    /**
     * Starts [game] alone when [sessionId] is null, else in that LAN session. [onLaunched] runs
     * once GARRANIX has been started on this device; false means nothing was started.
     */
    suspend fun startLaunch(
        activity: Activity,
        game: Game,
        sessionId: String?,
        requestId: String,
        onLaunched: () -> Unit,
    ): Boolean {
        val file = withContext(ioDispatcher) {
            File(Uri.parse(game.fileUri).path ?: game.fileUri).takeIf { it.isFile }
        } ?: return false
        if (sessionId == null) return start(activity, file, NetplayMode.Solo, null).also { if (it) onLaunched() }
        val session = manager.claimSession(sessionId) ?: return false
        pending[requestId] = session
        try {
            val host = session.localPlayer == LanRole.INVITER.player
            val mode = NetplayMode.Session(host, requireNotNull(session.hostAddress), settings.snapshot().nickname)
            val handshake = AdhocHandshake(session.transport)
            handshake.sendAndAwaitPrepared()
            if (host) {
                if (!start(activity, file, mode, handshake)) return false
                handshake.sendHostReady()
                handshake.awaitGuestStarted()
            } else {
                handshake.awaitHostReady()
                if (!start(activity, file, mode, null)) return false
                handshake.sendGuestStarted()
            }
            onLaunched()
            return true
        } finally {
            pending.remove(requestId)
        }
    }

    /**
     * Prepares the GARRANIX intent and starts it. For the ad hoc host ([hostHandshake] given) it
     * returns only once the emulator reports its server is up.
     */
    private suspend fun start(activity: Activity, file: File, mode: NetplayMode, hostHandshake: AdhocHandshake?): Boolean {
        val prepared = prepareGarranixLaunch(context, file, null, mode)
        val intent = prepared.intent?.takeIf { prepared.success } ?: return false
        val waiter = hostHandshake?.let {
            AdhocServerReadyWaiter(context, requireNotNull(intent.getStringExtra("com.mellemex.uturn.garranix.LaunchId")))
        }
        try {
            titleAudio.suppressFade()
            withContext(Dispatchers.Main.immediate) { activity.startActivity(intent) }
            waiter?.awaitReady()
        } finally {
            waiter?.close()
        }
        return true
    }
}
