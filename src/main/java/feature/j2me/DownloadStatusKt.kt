/*
 * Picks the status label resource for a download, with retrying taking precedence over queued.
 */
package feature.j2me

import app.query2.ResourceIds

internal fun downloadStatusText(download: J2meDownloadUi): Int = when {
    download.retrying -> ResourceIds.downloadRetryingLabel
    download.queued -> ResourceIds.downloadQueuedLabel
    else -> ResourceIds.downloadDefaultLabel
}
