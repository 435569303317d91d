package app.troubleshooting

import mvi.MviEffect

/**
 * Effects of the Roms feature; every variant carries no state.
 */
sealed interface RomsEffect : MviEffect {
    data object FactoryResetUnavailableOffline : RomsEffect
    data object NavigateToLogin : RomsEffect
    data object NavigateToSupportTicket : RomsEffect
    data object OpenBatterySaverSettings : RomsEffect
    data object OpenStateRepair : RomsEffect
    data object RequestStorageAccess : RomsEffect
}
