/*
 * Makes threads from the platform default factory, gives every thread the one name passed at
 * construction, and wraps each task in a PriorityRunnable that sets the thread priority before the
 * task runs.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.google.android.gms.common.internal.Preconditions;

public class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String name;

    public NamedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, 0);
        Thread thread = this.defaultFactory.newThread(priorityRunnable);
        // No counter is appended, so all threads from this factory share the same name.
        thread.setName(this.name);
        return thread;
    }
}
