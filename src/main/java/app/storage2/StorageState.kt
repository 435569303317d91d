package app.storage2

// --- DATA MODELS ---
data class StorageState(
    val total: Long = 0,
    val used: Long = 0,
    val free: Long = 0,
    val folderSize: Long = 0
)
