/*
 * Orders catalog entries by a wrapped comparator and, when it reports a tie, breaks the tie by
 * comparing file names.
 */
package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry

private class FallbackComparator(private val base: Comparator<CatalogEntry>) : Comparator<CatalogEntry> {
    override fun compare(o1: CatalogEntry, o2: CatalogEntry): Int {
        val baseResult = base.compare(o1, o2)
        if (baseResult != 0) {
            return baseResult
        }
        return o1.fileName.compareTo(o2.fileName)
    }
}
