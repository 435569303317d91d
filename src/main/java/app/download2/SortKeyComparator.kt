package app.download2

/**
 * Orders entries ascending by sortKey; null keys, if any, sort first.
 */
private class SortKeyComparator :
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
