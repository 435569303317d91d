/*
 * Holds fixed settings constants: a shared instance, the allowed state strings "enabled" and
 * "disabled", and a limit of 8.
 */
package app.settings3;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class StatusOptions {
    public static final StatusOptions DEFAULT = new StatusOptions();
    public static final Set STATES = SetsKt.setOf(new String[]{"enabled", "disabled"});
    public static final int LIMIT = 8;

    public final Set getStates() {
        return STATES;
    }
}
