/*
 * Holds what the storage screen renders: device storage figures, per-platform usage, miscellaneous
 * files, downloads and pie chart data. The pie data starts null and selectedIndex starts at -1.
 */
package app.storage2

import com.github.mikephil.charting.data.PieData
import com.zennonex.DownloadModel
import java.io.File
import mvi.UiState

data class StorageUiState(
    val storage: StorageState = StorageState(),
    val usageList: List<PlatformStorageUsage> = emptyList(),
    val miscFiles: List<MiscFile> = emptyList(),
    val downloadingFiles: List<File> = emptyList(),
    val downloads: List<DownloadModel> = emptyList(),
    val pieData: PieData? = null,
    val selectedIndex: Int = -1
) : UiState
