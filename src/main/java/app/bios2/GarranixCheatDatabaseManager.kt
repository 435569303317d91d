package app.bios2

class GarranixCheatDatabaseManager internal constructor(
    private val clock: () -> Long = System::currentTimeMillis,
) {
    /**
     * The message is a short code such as "line_too_long".
     */
    class CheatDbException(message: String) : Exception(message)
}
