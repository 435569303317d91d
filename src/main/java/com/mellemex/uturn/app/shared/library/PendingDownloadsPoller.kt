/*
 * Polls WorkManager every 50 ms until all work named after each download's id is finished. An
 * empty list returns true at once.
 */
package com.mellemex.uturn.app.shared.library

import com.zennonex.DownloadModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

// Waits until the work of every download has finished.
internal suspend fun pollPendingDownloads(
    downloads: List<DownloadModel>,
    cleaner: DownloadCleaner
): Boolean {
    while (true) {
        // get blocks for up to 5000 ms per download and throws on timeout.
        val idle =	downloads.isEmpty() || downloads.all { download ->
            val info = cleaner
                .workManager
                .getWorkInfosForUniqueWork(download.id.toString())
                .get(5000, TimeUnit.MILLISECONDS)

            info.all { it.state.isFinished }
        }

        if (idle) return true

        delay(50)
    }
}
