/*
 * Reports a delete's outcome, and hasStoragePermissionFailure is true when any failure carries
 * STORAGE_PERMISSION_DENIED.
 */
package com.mellemex.uturn.app.shared.library

data class LocalGameDeleteResult(
    val deletedFileNames: Set<String>,
    val failures: List<LocalGameDeleteFailure>,
    val freedBytes: Long,
    val gameRemoved: Boolean,
) {
    fun hasStoragePermissionFailure(): Boolean {
        return failures.any { it.reason == DeleteFailureReason.STORAGE_PERMISSION_DENIED }
    }
}
