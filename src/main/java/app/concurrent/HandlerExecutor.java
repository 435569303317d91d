/*
 * Adapts a Handler bound to the given Looper to the Executor interface, so each submitted Runnable
 * is posted to run on that Looper's thread.
 */
package app.concurrent;

import com.google.android.gms.internal.common.zzg;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Looper looper) {
        this.handler = new zzg(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
