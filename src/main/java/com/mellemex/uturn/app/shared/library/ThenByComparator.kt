/*
 * Sorts catalog entries by the given first comparator, falling back to file name order only when
 * that comparator returns zero.
 */
package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry

private class ThenByComparator(private val firstComparator: Comparator<CatalogEntry>) : Comparator<CatalogEntry> {
    override fun compare(o1: CatalogEntry, o2: CatalogEntry): Int {
        val firstResult = firstComparator.compare(o1, o2)
        if (firstResult != 0) {
            return firstResult
        }
        return o1.fileName.compareTo(o2.fileName)
    }
}
