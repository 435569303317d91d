/*
 * Holds the last accepted activity lifecycle state name with its active, visible and focused
 * flags; update replaces all four together, and the getters read them back.
 */
package feature.roms.components;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class ActivityLifecycleState {

    /**
     * Starts as activity_requested with every flag false; update never accepts that name, so it
     * can only appear before the first accepted update.
     */
    public String state = "activity_requested";

    public boolean active;

    public boolean visible;

    public boolean focused;

    public final boolean isFocused() {
        return this.focused;
    }

    public final String getState() {
        return this.state;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void update(String activityState, boolean active, boolean visible, boolean focused) {
        // Only known lifecycle states are stored; anything else is ignored.
        if (!CollectionsKt.contains((Iterable) SetsKt.setOf(new String[]{"created", "resumed", "paused", "destroyed", "booted"}), activityState)) {
            return;
        }
        if (activityState == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        this.state = activityState;
        this.active = active;
        this.visible = visible;
        this.focused = focused;
    }
}
