/*
 * Orders download models by ascending id through compareValues.
 */
package app.download2

import com.zennonex.DownloadModel

private class DownloadIdComparator : Comparator<DownloadModel> {
    override fun compare(a: DownloadModel, b: DownloadModel): Int =
        compareValues(a.id, b.id)
}
