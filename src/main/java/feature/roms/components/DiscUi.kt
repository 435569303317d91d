/*
 * Describes one disc of a set. `isActive` is true only for DOWNLOADING, QUEUED, PAUSED or FAILED,
 * so INSTALLED discs are never active.
 */
package feature.roms.components

import com.zennonex.DownloadModel

data class DiscUi(
    val number: Int,
    val fileName: String,
    val sizeBytes: Long,
    val status: DiscStatus,
    val progress: Int,
    val download: DownloadModel?,
) {
    val isActive: Boolean
        get() =
            status in
                listOf(
                    DiscStatus.DOWNLOADING,
                    DiscStatus.QUEUED,
                    DiscStatus.PAUSED,
                    DiscStatus.FAILED,
                )
}
