package com.mellemex.uturn.app.mobile.feature.main;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders routes by their sort key, largest first.
public final class DescendingKeyComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        // The second argument's key is passed first. Both arguments must be MainRoute or the cast
        // throws.
        return ComparisonsKt.compareValues(MainRoute.sortKey((MainRoute) o1), MainRoute.sortKey((MainRoute) o));
    }
}
