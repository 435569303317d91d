/*
 * Wraps another comparator, and when it reports a tie, orders entries by file name so equal keys
 * still sort in a fixed order.
 */
package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry

class TieBreakComparator(private val comparator: Comparator<CatalogEntry>) : Comparator<CatalogEntry> {
    override fun compare(
        o1: CatalogEntry,
        o2: CatalogEntry
    ): Int {
        val result = comparator.compare(o1, o2)
        if (result == 0) {
            return o1.fileName.compareTo(o2.fileName)
        }

        return result
    }
}
