/*
 * Mutable holder pairing a download's progress value with its status, starting at zero and IDLE.
 */
package com.mellemex.uturn.app.mobile.feature.roms

import androidx.annotation.Keep
import com.mellemex.uturn.app.shared.library.DownloadStatus

@Keep
data class DownloadProgressDataModel(
    var progress: Float = 0f,
    var downloadStatus: DownloadStatus = DownloadStatus.IDLE,
)
