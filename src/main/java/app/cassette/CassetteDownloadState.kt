package app.cassette

/** State of the download flow for the current playlist. */
data class CassetteDownloadState(
    val step: DownloadStep = DownloadStep.Idle,
) {
    fun withStep(step: DownloadStep): CassetteDownloadState = copy(step = step)
}
