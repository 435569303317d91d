/*
 * Interface for recording a metric through attributes, named marks and durations, ended by stop.
 */
package app.push;

public interface MetricRecorder {
    void putAttribute(String key, String value);

    void mark(String name);

    void recordDuration(String name, long duration);

    void stop();
}
