package com.mellemex.uturn.app.shared.library

/**
 * Stage of the library maintenance pass shown to the user (named from the work's tags).
 */
enum class DownloadStatus {
    IDLE,
    WAITING_FOR_NETWORK,
    LOCAL_SCAN,
    METADATA,
    PROVISIONING,
    COMPLETE,
    FAILED,
}
