package com.mellemex.uturn.app.mobile.feature.sybeno

import mvi.MviIntent

/** What the share screens send to their view model. */
sealed interface SybeNoIntent : MviIntent {
    /** Send the game to the nearby player [peerId]. */
    data class SelectPeer(val peerId: String) : SybeNoIntent

    data class AcceptOffer(val offerId: String) : SybeNoIntent

    data class DeclineOffer(val offerId: String) : SybeNoIntent

    /** Give up the paused transfer [transferId]. */
    data class Cancel(val transferId: String) : SybeNoIntent

    /** Resume the paused transfer [transferId]. */
    data class Retry(val transferId: String) : SybeNoIntent

    /** Check the nearby players again. */
    data object RefreshPeers : SybeNoIntent

    data object RequestStoragePermission : SybeNoIntent

    /** Whether the screen is in front; players are checked only while it is. */
    data class ForegroundChanged(val active: Boolean) : SybeNoIntent

    data class Foreground(val active: Boolean) : SybeNoIntent

    data object LoadManifest : SybeNoIntent

    data object Shown : SybeNoIntent

    data object Dismiss : SybeNoIntent

    data object Close : SybeNoIntent

    data object Back : SybeNoIntent
}
