package com.mellemex.uturn.app.shared.library

/**
 * Why a library maintenance pass was requested; the name travels in the work's input data.
 */
enum class MaintenanceTrigger {
    APP_START,
    APP_UPDATE,
    CORE_SELECTION_CHANGED,
    DOWNLOAD_COMPLETED,
    FILESYSTEM_CHANGED,
    GAME_LAUNCH,
    LEGACY,
    MANUAL,
    STORAGE_READY,
    TRANSFER_COMPLETED,
}
