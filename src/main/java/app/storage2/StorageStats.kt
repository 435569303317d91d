package app.storage2

/** The device volume's size, used and free bytes. */
data class StorageStats(
    val total: Long,
    val used: Long,
    val free: Long,
)
