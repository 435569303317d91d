package app.lan

/**
 * Thrown when verified PS1 firmware could not be found or installed.
 */
class FirmwareUnavailableException(cause: Throwable? = null)
    : IllegalStateException("Verified PS1 firmware is unavailable", cause)
