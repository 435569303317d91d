/*
 * Holds one view of the downloads, split into four lists by state; toString labels it
 * DownloadManagerBuckets.
 */
package app.download2

import com.zennonex.DownloadModel

data class DownloadBuckets(
    val active: List<DownloadModel>,
    val queued: List<DownloadModel>,
    val paused: List<DownloadModel>,
    val successful: List<DownloadModel>
) {
    override fun toString(): String =
        "DownloadManagerBuckets(active=$active, queued=$queued, paused=$paused, successful=$successful)"
}
