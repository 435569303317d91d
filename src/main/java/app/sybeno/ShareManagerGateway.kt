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
    /**
     * observeState gives the peer flow, while state gives the transfer flow. state is a getter, so
     * it reads the controller's flow on every access.
     */
    override fun observeState() = manager.peersFlow
    override val state get() = manager.transferFlow

    override suspend fun prepareShare(gameId: Int) = manager.loadGame(gameId)

    override fun acceptOffer(id: String) {
        manager.acceptOffer(id)
    }

    override fun rejectOffer(id: String) {
        manager.rejectOffer(id)
    }

    override fun cancelShare(id: String) {
        manager.cancelSession(id)
    }

    override fun reset() {
        manager.clearSessionState()
    }

    override fun startShare(gameId: Int, peer: LanPeer) {
        manager.startOutgoing(gameId, peer)
    }

    override suspend fun onShareReceived(peer: LanPeer, manifest: SybeNoManifest) =
        manager.evaluateReadiness(peer, manifest)

    override fun resumeShare(id: String) {
        manager.resumeSession(id)
    }

    override fun dismissShare(id: String) {
        manager.dismissSession(id)
    }
}
