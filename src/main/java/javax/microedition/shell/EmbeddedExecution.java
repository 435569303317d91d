/*
 * Holds game threads and the game's clock still while the host is paused. setPaused marks when a
 * pause starts, adds its length to a running total on resume, and wakes blocked threads.
 * awaitRunning blocks callers while paused, and currentTimeMillis, sleep and yield call it before
 * acting. Until enable is called, awaitRunning returns at once and currentTimeMillis returns the
 * plain wall clock. All state is static and guarded by one monitor.
 */
package javax.microedition.shell;

import android.os.Looper;
import android.os.SystemClock;

public final class EmbeddedExecution {

    private static final Object lock = new Object();
    /**
     * Volatile so awaitRunning can read both flags for its fast exit without taking the lock.
     */
    private static volatile boolean enabled;
    private static volatile boolean paused;
    /**
     * Total length of finished pauses, measured with elapsedRealtime so wall-clock changes do not
     * distort it.
     */
    private static long pausedMillis;
    private static long pauseStarted;

    private EmbeddedExecution() {
    }

    /**
     * Blocks game worker threads while the host is paused. The main thread and the
     * MIDlet lifecycle thread are never blocked.
     */
    public static void awaitRunning() {
        if (!enabled || !paused || Looper.myLooper() == Looper.getMainLooper()
                || Thread.currentThread() instanceof MidletThread) {
            return;
        }
        // An interrupt does not end the wait, because the thread must still stay blocked until
        // resume; the interrupt flag is set again afterwards so the caller can still see it.
        boolean interrupted = false;
        synchronized (lock) {
            while (paused) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Wall-clock time with all paused intervals subtracted, so the game does not
     * observe time passing while it is paused.
     */
    public static long currentTimeMillis() {
        awaitRunning();
        synchronized (lock) {
            long result = System.currentTimeMillis();
            if (enabled) {
                long hidden = pausedMillis;
                if (paused) {
                    // Example: finished pauses total 5000 ms and the current pause began 2000 ms
                    // ago, so the result is wall time minus 7000.
                    hidden += SystemClock.elapsedRealtime() - pauseStarted;
                }
                return result - hidden;
            }
            return result;
        }
    }

    public static void enable() {
        enabled = true;
    }

    public static void setPaused(boolean value) {
        synchronized (lock) {
            // Repeated calls with the same value are ignored, so a second pause does not reset
            // pauseStarted and a second resume does not add the interval twice.
            if (paused == value) {
                return;
            }
            if (value) {
                pauseStarted = SystemClock.elapsedRealtime();
            } else {
                pausedMillis += SystemClock.elapsedRealtime() - pauseStarted;
            }
            paused = value;
            if (!value) {
                lock.notifyAll();
            }
        }
    }

    public static void sleep(long millis) throws InterruptedException {
        awaitRunning();
        Thread.sleep(millis);
        // Checking again after waking holds the thread if a pause began during the sleep.
        awaitRunning();
    }

    public static void sleep(long millis, int nanos) throws InterruptedException {
        awaitRunning();
        Thread.sleep(millis, nanos);
        awaitRunning();
    }

    public static void yield() {
        awaitRunning();
        Thread.yield();
    }
}
