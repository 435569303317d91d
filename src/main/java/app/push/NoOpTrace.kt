/*
 * Recorder whose every call does nothing, used when no real trace exists.
 */
package app.push

internal object NoOpTrace : MetricRecorder {
    override fun putAttribute(key: String, value: String) {}
    override fun mark(outcome: String) {}

    override fun recordDuration(name: String, value: Long) {}
    override fun stop() {}
}
