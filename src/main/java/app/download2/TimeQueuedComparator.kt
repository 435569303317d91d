/*
 * Orders download models by timeQueued, earliest first, through compareValues.
 */
package app.download2

import com.zennonex.DownloadModel

private class TimeQueuedComparator : Comparator<DownloadModel> {
    override fun compare(a: DownloadModel, b: DownloadModel): Int =
        compareValues(a.timeQueued, b.timeQueued)
}
