// Stands in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served): an
// in-memory trace with start/stop times, attributes and metrics. Only the members the app calls.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private long startNanos;
    private long stopNanos;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        stopNanos = System.nanoTime();
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }
}
