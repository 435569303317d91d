/*
 * Resolves a controller's skin through SelleTraCache and returns the first representation key of
 * its manifest. It returns null when no skin id was given, and then no lookup is made.
 */
package com.mellemex.uturn.app.shared.game

import com.mellemex.touchinput.radial.settings.TouchControllerID
import selletra.SelleTraCache

internal class ControllerLabelFetcher(
    private val id: TouchControllerID,
    private val skinId: String?,
) {
    internal suspend fun fetch(): String? = skinId?.let { SelleTraCache.resolveSkin(id, it) }?.manifest?.firstRepresentationKey

}
