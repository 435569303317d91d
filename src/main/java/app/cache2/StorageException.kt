package app.cache2

import java.io.IOException

/**
 * A cache write refused because the device lacks the space (a Rejected allocation).
 */
class StorageException(
    val requestedBytes: Long,
    val availableBytes: Long,
    val reserveBytes: Long,
) : IOException("Not enough storage: $requestedBytes bytes requested, $availableBytes available, $reserveBytes reserved")
