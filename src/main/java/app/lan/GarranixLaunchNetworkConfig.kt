package app.lan

/**
 * No checks are made here, unlike NetplayMode.Session.
 */
internal data class GarranixLaunchNetworkConfig(
    val enabled: Boolean,
    val hostMode: Boolean,
    val hostAddress: String,
    val nickname: String,
)
