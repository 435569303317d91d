package app.troubleshooting

import mvi.MviIntent

/**
 * What the troubleshooting screen asks its view model to do; every variant carries no state.
 */
sealed interface RomsUserAction : MviIntent {
    data object CacheCleanupClicked : RomsUserAction
    data object FactoryResetClicked : RomsUserAction
    data object FactoryResetConfirmed : RomsUserAction
    data object FactoryResetDismissed : RomsUserAction
    data object Initialize : RomsUserAction
    data object LoginConfirmed : RomsUserAction
    data object LoginDismissed : RomsUserAction
    data object PermissionClicked : RomsUserAction
    data object PowerSettingsClicked : RomsUserAction
    data object RescanClicked : RomsUserAction
    data object ServerCheckClicked : RomsUserAction
    data object ServerDialogDismissed : RomsUserAction
    data object StateRepairClicked : RomsUserAction
    data object SupportClicked : RomsUserAction
}
