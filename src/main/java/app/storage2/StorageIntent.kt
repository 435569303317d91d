package app.storage2

import mvi.MviIntent

/** What the storage overview asks [StorageViewModel] to do. */
sealed interface StorageIntent : MviIntent {
    /** Re-reads the device storage sizes and the chart. */
    data object Reload : StorageIntent

    /** Re-reads the sizes and rescans the platforms, starting the download observer once. */
    data object Refresh : StorageIntent

    /** Rescans the installed games per platform. */
    data object Rescan : StorageIntent

    data class SelectIndex(val index: Int) : StorageIntent

    /** Deletes the leftover `.bt` files no download owns. */
    data object DeleteDownloads : StorageIntent
}
