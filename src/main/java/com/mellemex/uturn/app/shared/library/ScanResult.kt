/*
 * Represents a library scan outcome: Success holds counts and sets of changed and present systems,
 * while Failure holds a failure kind and a message.
 */
package com.mellemex.uturn.app.shared.library

sealed class ScanResult {
    data class Success(
        val discoveredCount: Int,
        val pendingMetadataCount: Int,
        val ignoredCount: Int,
        val missingMarkedCount: Int,
        val removedCount: Int,
        val changedSystems: Set<String>,
        val changedConsoleNames: Set<String>,
        val presentSystems: Set<String>
    ) : ScanResult()

    data class Failure(val kind: FailureReason, val reason: String) : ScanResult()
}
