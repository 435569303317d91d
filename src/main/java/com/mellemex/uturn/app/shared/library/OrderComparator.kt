package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry

/**
 * Entries without a disc number count as Int.MAX_VALUE, so they sort after every ordered entry.
 */
private class OrderComparator : Comparator<CatalogEntry> {
    override fun compare(o1: CatalogEntry, o2: CatalogEntry): Int {
        return (o1.discNumber ?: Int.MAX_VALUE).compareTo(o2.discNumber ?: Int.MAX_VALUE)
    }
}
