package app.cassette

/** Direction of a held fast-forward or rewind scan. */
enum class ScanDirection {
    FORWARD,
    REVERSE,
}
