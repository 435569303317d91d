/*
 * Adds a LAN hosting step to game loading: wrap leaves each progress value unchanged unless a
 * resolver is set and the value is Ready, then swaps in the game returned by the resolver's
 * startSession for the current session.
 */
package app.input2

import app.core.CoreResponse
import app.lan.LanGameRuntime.RelaySession as LanGameSession
import loader.GameLoader
import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver
import com.pelreno.libretrodroid.netplay.NetplayConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import timber.log.Timber

internal class LanGameHost {
    @Volatile private var resolver: LanGameResolver? = null
    @Volatile private var session: LanGameSession? = null
    private val ended = AtomicBoolean(false)
    fun isHosting(): Boolean = resolver != null

    // Loaded games are re-routed through the LAN resolver while this host owns a session.
    fun wrap(source: Flow<GameLoader.Progress>, core: CoreResponse): Flow<GameLoader.Progress> {
        return source.map { status ->
            if (!isHosting() || status !is GameLoader.Progress.Ready) return@map status
            val active = resolver ?: error("Required value was null.")
            val owner = session ?: error("Required value was null.")
            // Checked both before and after startSession, since the session may close or the host
            // end while that call runs; either failure throws and ends the flow.
            check(owner.isOpen && !ended.get()) { "LAN owner ended during game preparation" }
            val hosted = active.startSession(status.game, core, owner.fingerprint, owner::addResource)
            check(owner.isOpen && !ended.get()) { "LAN owner ended during game preparation" }
            GameLoader.Progress.Ready(hosted)
        }
    }

    fun <T> logErrors(errors: Flow<T>): Flow<T> = errors.catch { Timber.d(it, "Exception in GLRetroErrors. Ironic.") }

    /**
     * Returns a function that forwards each menu pause flag straight to the given config.
     */
    fun menuPauseHandler(config: NetplayConfig): (Boolean) -> Unit = config::setMenuPaused
}
