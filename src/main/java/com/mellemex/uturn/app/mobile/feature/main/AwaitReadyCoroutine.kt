/*
 * Runs the activity's installation sync coordinator permission-change sync from a suspend context.
 */
package com.mellemex.uturn.app.mobile.feature.main

internal suspend fun MainActivity.awaitReady() {
    installationSyncCoordinator.syncPermissionChange()
}
