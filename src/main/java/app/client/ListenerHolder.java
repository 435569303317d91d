/*
 * Holds one pending callback argument for a client. deliver passes it once to the subclass's
 * dispatch, marks the holder called, and removes it from the client's callback proxy list.
 * unregister removes it without dispatching. Flag and argument changes lock the holder, and list
 * removal locks the list.
 */
package app.client;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Objects;

public abstract class ListenerHolder {
    public final GameDisc client;
    public Object callbackArg;
    public boolean called;

    public ListenerHolder(GameDisc client, Object callbackArg) {
        this.client = (GameDisc) Objects.requireNonNull(client);
        this.callbackArg = callbackArg;
        this.called = false;
    }

    public abstract void dispatch(Object obj);

    public final void clearCallbackArg() {
        synchronized (this) {
            this.callbackArg = null;
        }
    }

    public final void deliver() {
        Object arg;
        synchronized (this) {
            // The argument is read under the lock but dispatched outside it; a repeated delivery
            // is logged, not blocked.
            arg = this.callbackArg;
            if (this.called) {
                String description = toString();
                int length = description.length() + 47;
                SentryLogcatAdapter.f("GmsClient", new StringBuilder(length).append("Callback proxy ").append(description).append(" being reused. This is not safe.").toString());
            }
        }
        // A null argument, left by an earlier unregister, skips dispatch but still marks the
        // holder and unregisters it.
        if (arg != null) {
            dispatch(arg);
            synchronized (this) {
                this.called = true;
            }
            unregister();
            return;
        }
        synchronized (this) {
            this.called = true;
        }
        unregister();
    }

    public final void unregister() {
        clearCallbackArg();
        GameDisc client = this.client;
        synchronized (client.getCallbackProxies()) {
            client.getCallbackProxies().remove(this);
        }
    }
}
