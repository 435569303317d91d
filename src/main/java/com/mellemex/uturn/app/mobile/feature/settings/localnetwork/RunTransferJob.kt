/*
 * Runs one queued transfer job over a stored connection, uploading or downloading according to the
 * job's direction. It then asks the manager to continue the queue, unless the job was cancelled.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

internal suspend inline fun runTransferJob(
    nextJob: LocalNetworkPeerManager.TransferJob,
    manager: LocalNetworkPeerManager,
    connection: LocalNetworkPeerManager.StoredPeerConnection
) {
    when (nextJob.direction) {
        LocalNetworkPeerManager.TransferDirection.SEND -> {
            manager.uploadGameToPeer(
                connection,
                nextJob.game.copy(transferFlag = false),
                nextJob.id
            )
        }
        LocalNetworkPeerManager.TransferDirection.RECEIVE -> {
            manager.downloadGameFromPeer(
                connection,
                nextJob.game.copy(transferFlag = false),
                nextJob.id
            )
        }
    }
    // If the job was cancelled, the chain stops here and this call does not restart the queue.
    if (!manager.isTransferJobCancelled(nextJob.id)) {
        manager.processTransferQueue()
    }
}
