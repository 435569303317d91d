package app.comments

/** A clamped, ordered text range [start, end) of the composer's body. */
data class SelectionRange(val start: Int, val end: Int)
