/*
 * Interface for sending analytics events, screens, user properties and flushes. The one-argument
 * trackEvent goes through trackEvent$default, which uses an empty parameter map whenever bit 2 of
 * the mask is set.
 */
package app.push;

import kotlin.collections.MapsKt;

import java.util.Map;

public interface EventTracker {
    static void trackEvent$default(EventTracker eventTracker, String name, Map map, int mask, Object handler) {
        // A non-null handler marks a super call that uses default arguments, and such calls are
        // rejected.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackEvent");
        }
        if ((mask & 2) != 0) {
            map = MapsKt.emptyMap();
        }
        eventTracker.trackEvent(name, map);
    }

    void trackScreen(String name, String value);

    void flush(String userId);

    void trackEvent(String name, Map<String, String> parameters);

    default void trackEvent(String name) {
        trackEvent$default(this, name, null, 2, null);
    }

    void setUserProperty(String screenName, String screenClass);
}
