package com.mellemex.uturn.app.shared.library

/**
 * Why one file of a local-game delete was not removed.
 */
enum class DeleteFailureReason {
    FILE_DELETE_FAILED,
    DOCUMENT_DELETE_FAILED,
    STORAGE_PERMISSION_DENIED,
}
