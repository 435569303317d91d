package com.mellemex.touchinput.radial.settings

import selletra.SelleTraRepository

class ControllerLookupLambda(
    private val controllerId: TouchControllerID
) {
    /**
     * Resolves the skin id for this controller through SelleTraRepository.
     */
    suspend fun invokeWith(skinId: String, presets: List<*>): String? {
        return SelleTraRepository.resolveSkinId(controllerId, skinId)
    }
}
