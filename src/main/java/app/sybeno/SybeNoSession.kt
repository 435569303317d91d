package app.sybeno

import app.alralin.SybeNoState
import app.lan2.LanPeer
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import com.mellemex.uturn.app.shared.sybeno.SybeNoReadiness
import kotlinx.coroutines.flow.StateFlow

/**
 * What the share screens ask of game share. Kotlin form of the interface SybeNoSession.java shows
 * in its compiled shape (suspend members as Continuation parameters), which Kotlin can neither
 * implement nor call as suspend; that file stays out of the build.
 */
interface SybeNoSession {
    /** Nearby players that take shared games. */
    fun observeState(): StateFlow<List<LanPeer>>

    val state: StateFlow<SybeNoState>

    /** Resumes the paused transfer [id]. */
    fun startShare(id: String)

    /** Declines the incoming offer [id]. */
    fun cancelShare(id: String)

    /** Clears the finished transfer [id] from the state. */
    fun showError(id: String)

    /** Clears whatever finished transfer the state still holds. */
    fun reset()

    /** Whether [peer] can take the game of [manifest] now. */
    suspend fun prepareShare(peer: LanPeer, manifest: SybeNoManifest): SybeNoReadiness

    /** The manifest of installed game [gameId]. */
    suspend fun fetchShare(gameId: Int): SybeNoManifest

    /** Sends installed game [gameId] to [peer]. */
    fun updateProgress(gameId: Int, peer: LanPeer)

    /** Accepts the incoming offer [id]. */
    fun onShareReceived(id: String)

    /** Gives up the transfer [id]. */
    fun onShareFailed(id: String)
}
