/*
 * Two multiplayer roles, where opposite swaps host and join.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

enum class MultiplayerMode {
    HOST,
    JOIN;

    fun opposite(): MultiplayerMode {
        return if (this == HOST) JOIN else HOST
    }
}
