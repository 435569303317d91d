/*
 * Dispatches a RestoreOtpRoute action to the profile view model, passing the phone number first
 * and the user ID second.
 */
package com.mellemex.uturn.app.mobile.feature.main

import app.auth.ProfileAction

internal class SendNavigationEventCoroutine(
    val activity: MainActivity,
    val phoneNumber: String,
    val userId: String) {

    suspend operator fun invoke() {
        activity.profileViewModel.dispatch(ProfileAction.RestoreOtpRoute(phoneNumber, userId))
    }
}
