/*
 * Holds a delete request and a download list; run hands both to the manager cleaner's
 * runOnIoDispatcher call.
 */
package app.download2

import com.mellemex.uturn.app.shared.library.LocalGameDeleteRequest
import com.zennonex.DownloadModel

private class DownloadSyncCoroutine(
    private val manager: DownloadManager,
    private val request: LocalGameDeleteRequest,
    private val list: List<DownloadModel>,
) {
    suspend fun run() = manager.cleaner.runOnIoDispatcher(request, list)
}
