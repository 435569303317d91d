// Stand-in for the J2ME engine's MIDlet lifecycle thread: destroyApp closes the running game's
// activity, resumeApp wakes it.
package javax.microedition.shell;

import android.app.Activity;

public class MidletThread extends Thread {
    private static volatile Activity activity;
    private static volatile boolean running;

    static void attach(Activity host) {
        activity = host;
        running = true;
    }

    public static void destroyApp() {
        running = false;
        Activity host = activity;
        activity = null;
        if (host != null) {
            host.runOnUiThread(host::finish);
        }
    }

    public static void resumeApp() {
        running = activity != null;
    }

    public static boolean isRunning() {
        return running;
    }
}
