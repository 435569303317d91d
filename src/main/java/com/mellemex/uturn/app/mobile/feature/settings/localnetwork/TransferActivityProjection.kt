/*
 * Holds a read-only summary of transfer jobs grouped by state, with an orphan temp file count, a
 * progress fraction and nullable speed and remaining-time values.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

internal data class TransferActivityProjection(
    val active: LocalNetworkPeerManager.TransferJob?,
    val queued: List<LocalNetworkPeerManager.TransferJob>,
    val paused: List<LocalNetworkPeerManager.TransferJob>,
    val completed: List<LocalNetworkPeerManager.TransferJob>,
    val orphanTempFilesCount: Int,
    val progressFraction: Float,
    val speedBytesPerSecond: Long?,
    val etaMillis: Long?
)
