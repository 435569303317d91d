/*
 * Describes how physical inputs map to emulated controller targets, supplied through one
 * process-wide provider slot. A host calls installProvider with its Provider, and resolve(Context)
 * then delegates to it to get a MappingSet of Controller objects. Each Controller carries Entry
 * rows and menu key combinations. Constructors copy the arrays they receive, so callers can reuse
 * their own arrays afterwards.
 */
package com.pelvelin.emulator;

import android.content.Context;

/**
 * Controller mapping supplied by an optional provider that the host installs.
 *
 * When no provider is installed, {@link #resolve(Context)} returns null.
 */
public final class PelvelinControllerMapping {
    /**
     * Ports are zero-based, so the valid values are 0 through 3; the Controller constructor
     * rejects anything else.
     */
    public static final int MAX_PORTS = 4;

    /**
     * Target ids run from 0 to 18 and are meant for Entry.target; they are not the
     * PelvelinInputBridge.Button numbering (TARGET_A is 4 while Button.A sends 7).
     */
    public static final int TARGET_DPAD_UP = 0;
    public static final int TARGET_DPAD_DOWN = 1;
    public static final int TARGET_DPAD_LEFT = 2;
    public static final int TARGET_DPAD_RIGHT = 3;
    public static final int TARGET_A = 4;
    public static final int TARGET_B = 5;
    public static final int TARGET_X = 6;
    public static final int TARGET_Y = 7;
    public static final int TARGET_START = 8;
    public static final int TARGET_LEFT_TRIGGER = 9;
    public static final int TARGET_RIGHT_TRIGGER = 10;
    public static final int TARGET_LEFT_STICK_LEFT = 11;
    public static final int TARGET_LEFT_STICK_RIGHT = 12;
    public static final int TARGET_LEFT_STICK_UP = 13;
    public static final int TARGET_LEFT_STICK_DOWN = 14;
    public static final int TARGET_RIGHT_STICK_LEFT = 15;
    public static final int TARGET_RIGHT_STICK_RIGHT = 16;
    public static final int TARGET_RIGHT_STICK_UP = 17;
    public static final int TARGET_RIGHT_STICK_DOWN = 18;

    public static final class MappingSet {
        public final Controller[] controllers;

        public MappingSet(Controller[] controllers) {
            // clone() copies only the outer array, so the Controller objects themselves are shared
            // with the caller.
            this.controllers = controllers.clone();
        }
    }

    public static final class Controller {
        public final int deviceId;
        public final int port;
        public final Entry[] entries;
        public final int[][] menuKeyCombinations;

        public Controller(int deviceId, int port, Entry[] entries, int[][] menuKeyCombinations) {
            if (port < 0 || port >= MAX_PORTS)
                throw new IllegalArgumentException("Pelvelin controller port must be 0..3");
            this.deviceId = deviceId;
            this.port = port;
            // entries is copied shallowly, while menu key combinations are copied one level
            // deeper, so each inner int[] also belongs to this Controller alone.
            this.entries = entries.clone();
            this.menuKeyCombinations = PelvelinControllerMapping.copyMenuKeyCombinations(menuKeyCombinations);
        }

        /**
         * directions(), inputCodes() and targets() each build a new array in entry order, giving
         * parallel arrays; for example, entries (4,96,0) and (11,0,-1) give targets {4,11},
         * inputCodes {96,0} and directions {0,-1}.
         */
        public int[] directions() {
            int[] values = new int[entries.length];
            for (int i = 0; i < entries.length; i++)
                values[i] = entries[i].direction;
            return values;
        }

        public int[] inputCodes() {
            int[] values = new int[entries.length];
            for (int i = 0; i < entries.length; i++)
                values[i] = entries[i].inputCode;
            return values;
        }

        public int[] targets() {
            int[] values = new int[entries.length];
            for (int i = 0; i < entries.length; i++)
                values[i] = entries[i].target;
            return values;
        }
    }

    public static final class Entry {
        public final int target;
        public final int inputCode;
        public final int direction;

        public Entry(int target, int inputCode, int direction) {
            // Only -1, 0 and 1 pass this check; target and inputCode are stored without any range
            // check.
            if (direction < -1 || direction > 1)
                throw new IllegalArgumentException("Input direction must be -1, 0, or 1");
            this.target = target;
            this.inputCode = inputCode;
            this.direction = direction;
        }
    }

    public interface Provider {
        MappingSet resolve(Context context);
    }

    /**
     * The field is volatile, so a provider installed on one thread is visible to resolve on
     * another thread without locking.
     */
    private static volatile Provider provider;

    private PelvelinControllerMapping() {
    }

    public static int[][] copyMenuKeyCombinations(int[][] source) {
        return cloneCombinations(source);
    }

    /**
     * Each row is copied with clone(); a null source or a null row throws NullPointerException.
     */
    private static int[][] cloneCombinations(int[][] source) {
        int[][] copy = new int[source.length][];
        for (int i = 0; i < source.length; i++)
            copy[i] = source[i].clone();
        return copy;
    }

    /**
     * Passing null uninstalls the provider, after which resolve returns null again.
     */
    public static void installProvider(Provider value) {
        provider = value;
    }

    public static MappingSet resolve(Context context) {
        // Reading the field once into a local keeps the null check and the call on the same
        // provider, even if installProvider runs concurrently.
        Provider value = provider;
        return value == null ? null : value.resolve(context);
    }
}
