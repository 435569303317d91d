/*
 * Recomputes the orientation through resolveOrientation and applies it to the activity each time
 * update is called.
 */
package com.mellemex.uturn.app.shared.game

internal class RequestedOrientationUpdater(private val activity: BaseGameActivity) {
    internal suspend fun update() {
        activity.setRequestedOrientation(BaseGameActivity.resolveOrientation(activity))
    }
}
