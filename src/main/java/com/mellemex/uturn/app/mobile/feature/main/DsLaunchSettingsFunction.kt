/*
 * Adapts the activity into a Long-taking function, forwarding each index unchanged to
 * consumeDsLaunchSettingsRequest.
 */
package com.mellemex.uturn.app.mobile.feature.main

internal class DsLaunchSettingsFunction(
    val activity: MainActivity) : Function1<Long, Unit> {
    override operator fun invoke(idx: Long) {
        activity.consumeDsLaunchSettingsRequest(idx)
    }
}
