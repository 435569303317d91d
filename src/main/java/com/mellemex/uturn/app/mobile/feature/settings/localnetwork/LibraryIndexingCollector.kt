/*
 * Writes each emitted Boolean into the manager's library-indexing flag, so collecting a flow with
 * this keeps that flag current.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import kotlinx.coroutines.flow.FlowCollector

internal class LibraryIndexingCollector(
    private val manager: LocalNetworkPeerManager
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        manager._libraryIndexingInProgress.value = value
    }
}
