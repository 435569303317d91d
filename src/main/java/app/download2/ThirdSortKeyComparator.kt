/*
 * Orders sortable entries by ascending sortKey through compareValues, which places a null key, if
 * returned, before all others.
 */
package app.download2

private class ThirdSortKeyComparator :
    Comparator<DownloadManagerViewModel.SortableEntry> {
    override fun compare(
        firstItem: DownloadManagerViewModel.SortableEntry,
        secondItem: DownloadManagerViewModel.SortableEntry,
    ): Int {
        return compareValues(
            firstItem.sortKey(),
            secondItem.sortKey(),
        )
    }
}
