package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry

class ByGameIdComparator : Comparator<CatalogEntry> {
    override fun compare(
        o1: CatalogEntry,
        o2: CatalogEntry
    ): Int {
        // Entries without a disc number map to Int.MAX_VALUE, so they sort last.
        val one = o1.discNumber ?: Int.MAX_VALUE
        val two = o2.discNumber ?: Int.MAX_VALUE
        return one.compareTo(two)
    }
}
