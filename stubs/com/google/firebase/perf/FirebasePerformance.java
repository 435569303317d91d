// Stands in for Firebase Performance (com.google.firebase:firebase-perf, not served): holds the
// collection switch and hands out in-memory traces. Only the members the app calls.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private static FirebasePerformance instance;

    private boolean performanceCollectionEnabled = true;

    private FirebasePerformance() {}

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) instance = new FirebasePerformance();
        return instance;
    }

    public boolean isPerformanceCollectionEnabled() {
        return performanceCollectionEnabled;
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
        performanceCollectionEnabled = enabled;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
