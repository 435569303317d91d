package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry

/**
 * Entries without a sortOrder count as Int.MAX_VALUE, so they sort after every ordered entry.
 */
private class OrderComparator : Comparator<CatalogEntry> {
    override fun compare(o1: CatalogEntry, o2: CatalogEntry): Int {
        return (o1.sortOrder ?: Int.MAX_VALUE).compareTo(o2.sortOrder ?: Int.MAX_VALUE)
    }
}
