/*
 * Adapts SybeNoSession onto the injected SybeNoController and keeps no state of its own: state
 * reads go straight to the controller's peers and transfer, and both suspend calls return the
 * controller's results unchanged.
 */
package app.sybeno

import app.alralin.SybeNoController
import app.lan2.LanPeer
import com.mellemex.uturn.app.shared.sybeno.SybeNoManifest
import javax.inject.Inject

/**
 * Each SybeNoSession call is forwarded to one SybeNoController method with unchanged
 * arguments, and nothing is added.
 */
class ShareManagerGateway @Inject constructor(
    private val manager: SybeNoController
) : SybeNoSession {
    override fun observeState() = manager.peers
    /**
     * A getter, so every read fetches manager.transfer afresh instead of a value captured at
     * construction.
     */
    override val state get() = manager.transfer

    override suspend fun fetchShare(gameId: Int) = manager.loadGame(gameId)

    override fun onShareReceived(id: String) {
        manager.acceptOffer(id)
    }

    override fun cancelShare(id: String) {
        manager.declineOffer(id)
    }

    override fun onShareFailed(id: String) {
        manager.cancel(id)
    }

    override fun showError(id: String) {
        manager.clearSessionState(id)
    }

    override fun reset() {
        // Unlike the other calls, this one picks its own target: it clears only the currently
        // active session, and does nothing when none is active.
        manager.transfer.value.active?.let { manager.clearSessionState(it.id) }
    }

    override fun updateProgress(gameId: Int, peer: LanPeer) {
        manager.share(gameId, peer)
    }

    override suspend fun prepareShare(peer: LanPeer, manifest: SybeNoManifest) =
        manager.probePeer(peer, manifest)

    override fun startShare(id: String) {
        manager.resume(id)
    }
}
