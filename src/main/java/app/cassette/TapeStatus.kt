package app.cassette

/** The tape transport state as the reducers and controls name it. */
typealias TapeStatus = PlaybackStatus

typealias TapeTransport = PlaybackStatus
