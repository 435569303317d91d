/*
 * Compares two sortable entries by sortKey, ascending, through compareValues; a null key, if
 * returned, comes first.
 */
package app.download2

private class SortKeyComparator :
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
