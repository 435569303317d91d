/*
 * Wraps a Runnable so that whichever thread runs it first sets its own priority to the platform
 * default, then runs the wrapped task.
 */
package app.concurrent;

public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;

    // The second argument is not used.
    public PriorityRunnable(Runnable runnable, int variant) {
        this.delegate = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        this.delegate.run();
    }
}
