package app.boot

import androidx.annotation.StringRes

/**
 * A boot failure, described by string resources.
 */
data class BootError(
    /** String resource title for the failure. */
    @StringRes val titleRes: Int,
    /** String resource detail for the failure. */
    @StringRes val detailRes: Int,
    /** String resource recovery suggestion. */
    @StringRes val suggestionRes: Int,
    /** True when storage settings should be offered. */
    val showStorageSettings: Boolean = false,
    /** True when a database repair should be offered. */
    val showDatabaseRepair: Boolean = false,
    /** True when restarting the application should be offered. */
    val showRestartApplication: Boolean = false,
)
