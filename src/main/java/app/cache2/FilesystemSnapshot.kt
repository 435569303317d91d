package app.cache2

/**
 * Sizes of the data volume and of the managed cache at one moment, in bytes.
 */
data class FilesystemSnapshot(
    val totalBytes: Long,
    val allocatableBytes: Long,
    val managedUsedBytes: Long,
    val filesystemAvailableBytes: Long,
)
