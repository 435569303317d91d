/*
 * Function object that closes the activity's LAN menu each time it is invoked.
 */
package com.mellemex.uturn.app.shared.game

internal class CloseLanMenuFunction(private val activity: BaseGameActivity) : () -> Unit {
    override fun invoke() {
        activity.closeLanMenu()
    }
}
