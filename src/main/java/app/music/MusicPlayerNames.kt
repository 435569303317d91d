package app.music

/** The title the mini player shows: the current track's. */
val MusicPlayerUiState.title: String? get() = trackTitle

/** Whole seconds as the player's "m:ss" time. */
fun Long.toDuration(): String = formatDuration(this)
