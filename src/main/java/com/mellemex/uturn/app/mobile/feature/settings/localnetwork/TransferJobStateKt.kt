/*
 * Helpers over the transfer job state. They pick the next job to start, pause jobs with clamped
 * byte counts, and summarize the state into a TransferActivityProjection. RUNNING, RETRYING and
 * VERIFYING are the statuses that both nextQueuedJob and summaryOf treat as active.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

/**
 * Returns null while any job is active; otherwise it returns the first QUEUED job in list order.
 */
internal fun LocalNetworkPeerManager.TransferJobsState.nextQueuedJob(): LocalNetworkPeerManager.TransferJob? {
    return jobs
        .takeIf { jobs ->
            jobs.none {
                it.status == LocalNetworkPeerManager.TransferJobStatus.RUNNING ||
                    it.status == LocalNetworkPeerManager.TransferJobStatus.RETRYING ||
                    it.status == LocalNetworkPeerManager.TransferJobStatus.VERIFYING
            }
        }
        ?.firstOrNull { it.status == LocalNetworkPeerManager.TransferJobStatus.QUEUED }
}

/**
 * Every queued or active job becomes PAUSED, and other statuses stay as they are. bytesPerSecond
 * is cleared on every job.
 */
internal fun pauseJobs(
    jobs: List<LocalNetworkPeerManager.TransferJob>,
    receiveTempBytes: (LocalNetworkPeerManager.TransferJob) -> Long
): List<LocalNetworkPeerManager.TransferJob> = jobs.map { existing ->
    val paused = when (existing.status) {
        LocalNetworkPeerManager.TransferJobStatus.QUEUED,
        LocalNetworkPeerManager.TransferJobStatus.RUNNING,
        LocalNetworkPeerManager.TransferJobStatus.RETRYING,
        LocalNetworkPeerManager.TransferJobStatus.VERIFYING -> LocalNetworkPeerManager.TransferJobStatus.PAUSED
        else -> existing.status
    }
    val transferred = when {
        // Completed jobs report their full size as transferred.
        existing.status == LocalNetworkPeerManager.TransferJobStatus.COMPLETED -> existing.totalBytes
        // For receive jobs the count comes from the callback and is clamped to 0..totalBytes; for
        // example, 150 reported against a total of 100 gives 100.
        existing.direction == LocalNetworkPeerManager.TransferDirection.RECEIVE -> receiveTempBytes(existing).coerceIn(0, existing.totalBytes)
        else -> existing.transferredBytes.coerceIn(0, existing.totalBytes)
    }
    // errorMessage is cleared only on jobs that end up PAUSED, so a FAILED job keeps its message.
    existing.copy(
        status = paused,
        transferredBytes = transferred,
        errorMessage = if (paused == LocalNetworkPeerManager.TransferJobStatus.PAUSED) null else existing.errorMessage,
        bytesPerSecond = null
    )
}

internal fun LocalNetworkPeerManager.TransferJobsState.summaryOf(): TransferActivityProjection {
    // Only the first active job in list order is shown as active.
    val active = jobs.firstOrNull {
        it.status == LocalNetworkPeerManager.TransferJobStatus.RUNNING ||
            it.status == LocalNetworkPeerManager.TransferJobStatus.RETRYING ||
            it.status == LocalNetworkPeerManager.TransferJobStatus.VERIFYING
    }
    // The paused list also includes FAILED jobs. The completed list keeps the 20 most recently
    // updated jobs. For the ETA, 1000 total and 400 transferred bytes at 200 B/s give 600 * 1000 /
    // 200 = 3000 ms.
    return TransferActivityProjection(
        active = active,
        queued = jobs.filter { it.status == LocalNetworkPeerManager.TransferJobStatus.QUEUED },
        paused = jobs.filter { it.status == LocalNetworkPeerManager.TransferJobStatus.FAILED || it.status == LocalNetworkPeerManager.TransferJobStatus.PAUSED },
        completed = jobs.filter { it.status == LocalNetworkPeerManager.TransferJobStatus.COMPLETED }.sortedByDescending { it.updatedAt }.take(20),
        orphanTempFilesCount = orphanTempFiles.size,
        progressFraction = active?.let {
            // A total of 0 or less gives 0 to avoid dividing by zero; for example, 25 of 100 bytes
            // gives 0.25.
            if (it.totalBytes <= 0L) 0f else (it.transferredBytes.toFloat() / it.totalBytes.toFloat()).coerceIn(0f, 1f)
        } ?: 0f,
        speedBytesPerSecond = active?.bytesPerSecond,
        // Remaining bytes divided by the current positive speed.
        etaMillis = active?.bytesPerSecond?.takeIf { it > 0L }?.let { speed ->
            (active.totalBytes - active.transferredBytes).coerceAtLeast(0L) * 1000L / speed
        }
    )
}
