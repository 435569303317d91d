/*
 * Derives the display model from UI state. The phase chooses loading, error or catalog, and the
 * bar chooses downloading, booting or idle.
 */
package pico

internal fun toModel(state: PicoUiState): PicoContentModel {
    // Loading and error screens appear only while no games are held, and any loaded games keep the
    // catalog shown.
    val mode = when {
        state.isLoading && state.games.isEmpty() -> PicoContentMode.LOADING
        state.catalogError != null && state.games.isEmpty() -> PicoContentMode.ERROR
        else -> PicoContentMode.CATALOG
    }
    return PicoContentModel(
        state = state,
        phase = mode,
        bar = toProgress(state),
    )
}

// The first running download with a known progress drives the bar.
internal fun toProgress(state: PicoUiState): PicoBarPresentation {
    // A download in progress outranks core preparation, which outranks idle.
    val active = state.downloads.values.firstNotNullOfOrNull { (it as? DownloadEntry.Active)?.progress }
    if (active != null) return PicoBarPresentation(mode = PicoBarMode.DOWNLOADING, downloadProgress = active)
    if (state.corePreparing) return PicoBarPresentation(mode = PicoBarMode.BOOTING)
    return PicoBarPresentation(mode = PicoBarMode.IDLE)
}
