package app.storage2

import app.charts.PieData
import mvi.UiState

/**
 * selectedIndex starts at -1, which is outside every list index.
 */
data class StorageUiState(
    val storage: StorageState = StorageState(),
    val usageList: List<StorageItem> = emptyList(),
    val miscFiles: List<StorageItem> = emptyList(),
    val downloadingFiles: List<DownloadingFile> = emptyList(),
    val downloads: List<StorageItem> = emptyList(),
    val pieData: PieData? = null,
    val selectedIndex: Int = -1
) : UiState
