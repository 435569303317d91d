/*
 * Defines the actions the roms screen can send, with detail and community actions wrapped in their
 * own cases.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import com.mellemex.uturn.app.shared.library.MaintenanceTrigger

sealed interface RomsIntent {
    data object FetchAggregatedData : RomsIntent
    data class Detail(val intent: RomDetailAction) : RomsIntent
    data class Community(val intent: RomListAction) : RomsIntent
    /**
     * If no trigger is given, a sync request defaults to FILESYSTEM_CHANGED.
     */
    data class RequestLibrarySync(
        val trigger: MaintenanceTrigger = MaintenanceTrigger.FILESYSTEM_CHANGED,
    ) : RomsIntent
    data object RefreshSnapshot : RomsIntent
}
