package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

/**
 * Groups transfer jobs for display. bytesPerSecond and etaMillis are nullable, so consumers must
 * handle their absence.
 */
internal data class TransferActivityProjection(
    val current: LocalNetworkPeerManager.TransferJob?,
    val queued: List<LocalNetworkPeerManager.TransferJob>,
    val needsAction: List<LocalNetworkPeerManager.TransferJob>,
    val recent: List<LocalNetworkPeerManager.TransferJob>,
    val orphanCount: Int,
    val progress: Float,
    val bytesPerSecond: Long?,
    val etaMillis: Long?
)
