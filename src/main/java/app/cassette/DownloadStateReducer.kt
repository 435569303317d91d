/*
 * Advances the download flow one event at a time. A request either fetches the size or asks for
 * premium, then comes confirmation, a download with progress and a finished result. Size, progress
 * and finish events that don't match the current step or playlist return the state unchanged, so
 * stale callbacks are dropped.
 */
package app.cassette

internal fun reduce(
    state: CassetteDownloadState,
    mutation: DownloadEvent,
): CassetteDownloadState =
    when (mutation) {
        is DownloadEvent.Requested ->
            state.withStep(
                if (mutation.isPremium) DownloadStep.FetchingSize(mutation.playlist) else DownloadStep.ProRequired,
            )
        is DownloadEvent.SizeResolved ->
            state.takeIf { (state.step as? DownloadStep.FetchingSize)?.playlist?.id == mutation.playlist.id }
                ?.withStep(DownloadStep.Confirming(mutation.playlist, mutation.sizeBytes))
                ?: state
        is DownloadEvent.Started -> state.withStep(DownloadStep.Downloading(mutation.playlist, null))
        is DownloadEvent.ProgressChanged ->
            (state.step as? DownloadStep.Downloading)?.takeIf {
                // Progress counts only for the playlist currently downloading, and the step keeps
                // its playlist while only progress changes.
                it.playlist?.id == mutation.playlistId
            }?.let { downloading ->
                state.withStep(downloading.copy(progress = mutation.progress))
            } ?: state
        is DownloadEvent.Finished ->
            if (state.step is DownloadStep.Downloading) {
                // Finished counts only while Downloading, and successful chooses between Completed
                // and Failed.
                state.withStep(if (mutation.successful) DownloadStep.Completed else DownloadStep.Failed)
            } else {
                state
            }
        // Reset rebuilds the whole download state, not just the step.
        DownloadEvent.Reset -> CassetteDownloadState()
    }
