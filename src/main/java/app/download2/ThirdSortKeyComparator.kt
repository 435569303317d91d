package app.download2

/**
 * Ascending by sortKey, with null keys before non-null ones.
 */
private class ThirdSortKeyComparator :
    Comparator<DownloadManager.SortableEntry> {
    override fun compare(
        firstItem: DownloadManager.SortableEntry,
        secondItem: DownloadManager.SortableEntry,
    ): Int {
        return compareValues(
            firstItem.sortKey(),
            secondItem.sortKey(),
        )
    }
}
