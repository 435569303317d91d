package com.mellemex.uturn.app.shared.library

import app.cache2.StorageException

internal fun hasProvisioningMemoryHeadroom(
    maxHeapBytes: Long,
    usedHeapBytes: Long
): Boolean {
    // An eighth of the heap must stay free, clamped to 24..64 MiB.
    val requiredFreeBytes =
        (maxHeapBytes / 8).coerceIn(
            minimumValue = 24L * 1024L * 1024L,
            maximumValue = 64L * 1024L * 1024L
        )
    // Example: a 128 MiB heap needs 24 MiB free (16 raised to the floor); a 1 GiB heap needs 64.
    val freeBytes = maxHeapBytes - usedHeapBytes
    return freeBytes >= requiredFreeBytes
}

internal fun canPromoteProvisioningToForeground(appIsVisible: Boolean): Boolean = appIsVisible

internal fun provisioningRequiresForeground(
    coreUpdatesRequired: Boolean,
    biosRepairRequired: Boolean
): Boolean = coreUpdatesRequired || biosRepairRequired

/**
 * Memory failures win over storage ones, then storage exception types, then message text; null
 * means nothing matched.
 */
internal fun classifyProvisioningResourceFailure(error: Throwable): FailureReason? {
    val chain = generateSequence(error) { current -> current.cause }.toList()
    val hasMemoryFailure =
        chain.any { current ->
            current is OutOfMemoryError || current is InsufficientMemoryException
        }
    if (hasMemoryFailure) return FailureReason.LOW_MEMORY

    val hasStorageFailure =
        chain.any { current ->
            current is StorageException
        }
    if (hasStorageFailure) return FailureReason.LOW_STORAGE

    // Fall back to matching well-known out-of-space messages anywhere in the cause chain.
    val combinedMessages =
        chain.joinToString(separator = " ") { current ->
            current.message.orEmpty()
        }.lowercase()
    // Messages were lowercased, so "ENOSPC" in any case also matches.
    val looksLikeStorageFailure =
        combinedMessages.contains("no space") ||
            combinedMessages.contains("enospc") ||
            combinedMessages.contains("not enough temporary storage")
    return if (looksLikeStorageFailure) FailureReason.LOW_STORAGE else null
}
