/*
 * Orders the view model's sortable entries by sortKey in ascending order through compareValues; a
 * null key, if one is returned, sorts before any other.
 */
package app.download2

private class SecondSortKeyComparator :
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
