/*
 * Forwards library and core maintenance requests to LibraryMaintenanceScheduler, filling in fixed
 * triggers, core ids, target types and console names for the DS and PS2 runtime cases. Some entry
 * points cancel pending core work first, and rescan also cancels a group of notifications.
 */
package com.mellemex.uturn.app.shared.library

import cores.CoreType
import app.session.CoreNotifications
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LibraryScanCoordinator @Inject constructor(
    private val scheduler: LibraryMaintenanceScheduler,
    private val notificationsManager: CoreNotifications
) {
    /**
     * Enqueues no new work; it only cancels core work, pending core updates and the notifications.
     */
    fun rescan() {
        scheduler.cancelCoreWork()
        scheduler.cancelCoreUpdate()
        notificationsManager.cancelNorneLioNotifications()
    }

    fun cancelScans() {
        scheduler.cancelLibraryWork()
    }

    fun scanForCores(
        trigger: MaintenanceTrigger,
        coreIds: Set<String>,
        consoleNames: Set<String>
    ) {
        // Cancelling first drops any pending core update before the request for these cores is
        // queued.
        scheduler.cancelCoreUpdate()
        scheduler.enqueueCoreUpdateWork(
            trigger = trigger,
            coreIds = coreIds,
            consoleNames = consoleNames
        )
    }

    fun scanDsRuntime() {
        scheduler.enqueueCoreUpdateWork(
            trigger = MaintenanceTrigger.GAME_LAUNCH,
            coreIds = setOf(CoreType.DRASTIC_EMBEDDED.id),
            targetTypes = setOf(ProvisioningTargetType.DS_RUNTIME),
            consoleNames = setOf("\u0646\u06cc\u0646\u062a\u0646\u062f\u0648 \u062f\u06cc\u200c\u0627\u0633")
        )
    }

    fun scanPs2Runtime() {
        // Unlike scanDsRuntime, this sets forcePs2Runtime and passes no core ids.
        scheduler.enqueueCoreUpdateWork(
            trigger = MaintenanceTrigger.DOWNLOAD_COMPLETED,
            forcePs2Runtime = true,
            targetTypes = setOf(ProvisioningTargetType.PS2_RUNTIME),
            consoleNames = setOf("\u067e\u0644\u06cc\u200c\u0627\u0633\u062a\u06cc\u0634\u0646 \u06f2")
        )
    }

    fun scheduleScan(trigger: MaintenanceTrigger, mode: LibraryScanMode = LibraryScanMode.INCREMENTAL) {
        scheduler.enqueueLibraryIndexWork(trigger, mode)
    }

    fun enqueue(
        trigger: MaintenanceTrigger,
        force: Boolean = false,
        replaceExisting: Boolean = false,
        coreIds: Set<String> = emptySet(),
        targetTypes: Set<ProvisioningTargetType> = emptySet(),
        consoleNames: Set<String> = emptySet()
    ): UUID {
        // Parameters are renamed on the way through: force goes to forcePs2Runtime and
        // replaceExisting goes to the scheduler's force.
        return scheduler.enqueueCoreUpdateWork(
            trigger = trigger,
            forcePs2Runtime = force,
            force = replaceExisting,
            coreIds = coreIds,
            targetTypes = targetTypes,
            consoleNames = consoleNames
        )
    }
}
