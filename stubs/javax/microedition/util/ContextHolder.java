// Stand-in for the J2ME engine's ContextHolder: the vibration switch games' vibrate calls obey.
package javax.microedition.util;

public final class ContextHolder {
    private static volatile boolean vibration = true;

    private ContextHolder() {
    }

    public static void setVibration(boolean enabled) {
        vibration = enabled;
    }

    public static boolean isVibrationEnabled() {
        return vibration;
    }
}
