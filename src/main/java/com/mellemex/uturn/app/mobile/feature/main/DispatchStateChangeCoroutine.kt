/*
 * Sends a library refresh event to the activity's library view model, but only when the access
 * captured at construction is Granted.
 */
package com.mellemex.uturn.app.mobile.feature.main

import games.AccountAccess
import games.LibraryEvent

internal class DispatchStateChangeCoroutine(
    val accountAccess: AccountAccess,
    val activity: MainActivity) {

    suspend operator fun invoke() {
        // The access value is fixed at construction, so a later change in access does not affect
        // this instance.
        if (accountAccess is AccountAccess.Granted) {
            activity.libraryViewModel.dispatch(LibraryEvent.Refresh)
        }
    }
}
