/*
 * Keeps the unique work names and policy choices in one place, so the scheduler enqueues and
 * cancels under matching strings.
 */
package com.mellemex.uturn.app.shared.library

import androidx.work.ExistingWorkPolicy

object LibraryWorkRegistry {
    val libraryWorkNames: List<String> = listOf(
        "LibraryIndexWork",
        "LibraryMetadataWork.v1",
    )

    /**
     * The first entry equals coreUpdateWorkName, so cancelCoreWork reaches what
     * enqueueCoreUpdateWork enqueues.
     */
    val coreWorkNames: List<String> = listOf(
        "CoreUpdateWork.v2",
        "Ps2RuntimeInstallWork.v1",
    )

    val coreUpdateWorkName: String
        get() = "CoreUpdateWork.v2"

    fun triggerPolicy(trigger: MaintenanceTrigger): ExistingWorkPolicy = when (trigger) {
        MaintenanceTrigger.FILESYSTEM_CHANGED -> ExistingWorkPolicy.KEEP
        else -> ExistingWorkPolicy.APPEND_OR_REPLACE
    }

    fun manualPolicy(replace: Boolean): ExistingWorkPolicy = if (replace) {
        ExistingWorkPolicy.REPLACE
    } else {
        ExistingWorkPolicy.APPEND_OR_REPLACE
    }
}
