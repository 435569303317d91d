package app.settings3;

import Ve.d0_2;

import java.util.Set;

public final class StatusOptions {
    public static final StatusOptions DEFAULT = new StatusOptions();
    /**
     * Built once; every getStates call returns this same shared set.
     */
    public static final Set STATES = d0_2.i(new String[]{"enabled", "disabled"});
    public static final int LIMIT = 8;

    public final Set getStates() {
        return STATES;
    }
}
