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

/** Whether the launch takes its multiplayer setup from the saved local-network settings. */
internal val NetplayMode.isLegacyMode: Boolean get() = this == NetplayMode.LegacySettings

/**
 * The network setup GARRANIX starts with: off when playing alone, the session's own host and
 * nickname for a LAN session, and whatever [fromSettings] applies for the saved settings.
 */
internal inline fun NetplayMode.toConnectionConfig(fromSettings: () -> GarranixLaunchNetworkConfig): GarranixLaunchNetworkConfig =
    when (this) {
        NetplayMode.Solo -> GarranixLaunchNetworkConfig(false, false, "localhost", "PLAYER_G")
        NetplayMode.LegacySettings -> fromSettings()
        is NetplayMode.Session -> GarranixLaunchNetworkConfig(true, hostMode, hostAddress, nickname)
    }
