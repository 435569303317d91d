package util

/** A byte count as the store shows it ("1.5 MB"), per [app.cassette.formatSize]. */
fun Long.formatSize(): String = app.cassette.formatSize(this)
