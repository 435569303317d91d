package app.download2

/**
 * Same ascending sortKey order as SortKeyComparator; null keys sort first.
 */
private class SecondSortKeyComparator :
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
