package app.push

/**
 * Analytics backend that silently drops every call, so that screens can call it without
 * guarding for null.
 */
internal class NoOpAnalyticsBackend : EventTracker {
    /**
     * Arguments are dropped unsanitized, and nothing is logged.
     */
    override fun trackScreen(name: String, value: String?) {}
    override fun flush(userId: String?) {}

    override fun trackEvent(eventName: String, parameters: Map<String, String?>) {}
    override fun setUserProperty(screenName: String, screenClass: String?) {}
}
