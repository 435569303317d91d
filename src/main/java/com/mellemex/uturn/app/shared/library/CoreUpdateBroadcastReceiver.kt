/*
 * Receiver that lets its base handle the broadcast, then asks the injected LibraryScanCoordinator
 * to rescan the library.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CoreUpdateBroadcastReceiver :
    CoreUpdateReceiverBase() {
    @Inject
    lateinit var maintenanceCoordinator: LibraryScanCoordinator

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // Must stay first: with @AndroidEntryPoint, Hilt injects the lateinit coordinator inside
        // the super call.
        super.onReceive(context, intent)
        maintenanceCoordinator.rescan()
    }
}
