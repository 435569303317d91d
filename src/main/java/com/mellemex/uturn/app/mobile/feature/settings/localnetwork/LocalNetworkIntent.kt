package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import mvi.MviIntent

/** What the local-network settings screen and the peer manager's messages ask its view model to do. */
sealed interface LocalNetworkIntent : MviIntent {
    data class NicknameChanged(val nickname: String) : LocalNetworkIntent
}
