/*
 * Handles a broadcast by running the base receiver's handling and then cancelling library scans
 * through the injected coordinator.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LibraryIndexBroadcastReceiver : LibraryIndexReceiverBase() {
    @Inject lateinit var maintenanceCoordinator: LibraryScanCoordinator

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Runs after the base handling has finished.
        maintenanceCoordinator.cancelScans()
    }
}
