// Stand-in for the J2ME engine's media player base: keeps the host mute flag that players honour.
package javax.microedition.media;

public class BasePlayer {
    private static volatile boolean hostMuted;

    public static void setHostMuted(boolean muted) {
        hostMuted = muted;
    }

    public static boolean isHostMuted() {
        return hostMuted;
    }
}
