package app.localnetwork.state

import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferCatalogSummary

/** The local transfer screen's steps: pick send or receive, then a platform. */
enum class TransferStep {
    CHOOSE_DIRECTION,
    CHOOSE_PLATFORM,
}

/** Where a platform screen's transfer submission stands. */
sealed interface SetupStep {
    data object Idle : SetupStep
}

/** The summary a catalog state carries (Indexing and Ready), else null. */
fun catalogSummary(state: LocalNetworkState): TransferCatalogSummary? = when (state) {
    is LocalNetworkState.Indexing -> state.summary
    is LocalNetworkState.Ready -> state.summary
    else -> null
}
