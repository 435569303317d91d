/*
 * Orders catalog entries by ascending disc number, treating a missing number as Int.MAX_VALUE so
 * such entries come last.
 */
package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry

private class NullableOrderComparator : Comparator<CatalogEntry> {
    override fun compare(o1: CatalogEntry, o2: CatalogEntry): Int {
        return (o1.discNumber ?: Int.MAX_VALUE)
            .compareTo(o2.discNumber ?: Int.MAX_VALUE)
    }
}
