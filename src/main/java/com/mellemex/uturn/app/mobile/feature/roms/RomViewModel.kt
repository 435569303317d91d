package com.mellemex.uturn.app.mobile.feature.roms

import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import model.RefreshEvent

class RomViewModel {

    // ---- Update signals ----
    // Each of these drops the emitted value and forwards a plain Unit signal.

    fun refreshSignals(events: Flow<RefreshEvent>): Flow<Unit> = events.map { }

    /**
     * Each event yields exactly one Unit, so identical repeated events are not merged and each
     * still triggers an update.
     */
    fun searchSignals(events: Flow<SearchEvent>): Flow<Unit> = events.map { }

    fun filterSignals(events: Flow<FilterEvent>): Flow<Unit> = events.map { }

    fun sortSignals(events: Flow<SortEvent>): Flow<Unit> = events.map { }

    fun pageSignals(events: Flow<PageEvent>): Flow<Unit> = events.map { }

    fun selectionSignals(events: Flow<SelectionEvent>): Flow<Unit> = events.map { }

    fun favoriteSignals(events: Flow<FavoriteEvent>): Flow<Unit> = events.map { }

    fun downloadSignals(events: Flow<DownloadEvent>): Flow<Unit> = events.map { }

    // ---- Signed-in user ----

    /** Emits the user's id while signed in and the id is not blank, null otherwise. */
    fun signedInUserId(
        isSignedIn: Flow<Boolean>,
        user: Flow<UserAuthResponseModel.User>
    ): Flow<String?> = combine(isSignedIn, user) { signedIn, currentUser ->
        val id = currentUser.id
        // Nothing is emitted until both flows have emitted once; after that, a change to either
        // re-emits. A whitespace-only id is treated like being signed out.
        if (signedIn && !id.isBlank()) id else null
    }
}
