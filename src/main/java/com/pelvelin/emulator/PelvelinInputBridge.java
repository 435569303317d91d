/*
 * Forwards on-screen button and analog stick input to the InputDeviceManager singleton and keeps
 * the last sent state in static fields, so repeated identical updates are dropped. All three
 * public methods synchronize on the class, which keeps the cache and the forwarded events in step
 * across threads.
 */
package com.pelvelin.emulator;

import com.pelvelin.emulator.periph.InputDeviceManager;

import java.util.Arrays;

public final class PelvelinInputBridge {
    private static final boolean[] buttonStates = new boolean[Button.values().length];
    private static float analogX;
    private static float analogY;

    private PelvelinInputBridge() {}

    /**
     * Non-finite input becomes 0 and everything else is limited to [-1, 1]; for example, 1.7 gives
     * 1, -3 gives -1 and NaN gives 0.
     */
    private static float clamp(float value) {
        if (!Float.isFinite(value))
            return 0;
        return Math.max(-1, Math.min(1, value));
    }

    public static synchronized void releaseAll() {
        // Clearing the cache means the first press or stick move after a release is forwarded
        // rather than dropped as unchanged.
        Arrays.fill(buttonStates, false);
        analogX = 0;
        analogY = 0;
        InputDeviceManager.getInstance().virtualReleaseAll();
    }

    public static synchronized void setAnalog(float x, float y) {
        x = clamp(x);
        y = clamp(y);
        // Float.compare, unlike ==, treats -0.0 and 0.0 as different, so a sign change at zero is
        // still sent.
        if (Float.compare(analogX, x) == 0 && Float.compare(analogY, y) == 0)
            return;
        analogX = x;
        analogY = y;
        InputDeviceManager.getInstance().virtualJoystick(x, y);
    }

    public static synchronized void setButton(Button button, boolean pressed) {
        if (buttonStates[button.ordinal()] == pressed)
            return;
        buttonStates[button.ordinal()] = pressed;
        InputDeviceManager.getInstance().virtualButtonInput(Button.getNativeControlId(button), pressed);
    }

    public enum Button {
        /**
         * buttonStates is indexed by ordinal while the device receives nativeControlId; with the
         * current declaration order the two values are equal.
         */
        DPAD_LEFT(0), DPAD_UP(1), DPAD_RIGHT(2), DPAD_DOWN(3), X(4), Y(5), B(6), A(7), START(8),
        LEFT_TRIGGER(9), RIGHT_TRIGGER(10);

        private final int nativeControlId;
        Button(int nativeControlId) {
            this.nativeControlId = nativeControlId;
        }

        public static int getNativeControlId(Button button) {
            return button.nativeControlId;
        }
    }
}
