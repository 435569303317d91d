package app.input2

// Captures the save, restarts the engine with it and checks that the read-back state matches.
internal suspend fun verifyAndRestart(
    capture: () -> ByteArray,
    restart: suspend (ByteArray) -> Unit,
    readBack: suspend () -> ByteArray?,
) {
    val expected = capture()
    // An empty capture skips both the restart and the check.
    if (expected.isEmpty()) return
    restart(expected)
    val afterEngineRestart = readBack()
    // A null read-back counts as a mismatch and throws IllegalStateException.
    check(afterEngineRestart != null && expected.contentEquals(afterEngineRestart)) {
        "Battery save verification failed before engine restart"
    }
}
