package app.cassette

/** What the tape transport is doing. */
enum class TapeStatus {
    STOPPED,
    PLAYING,
    FAST_FORWARD,
    REWIND,
}
