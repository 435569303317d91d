/*
 * Routes messages on the client's looper. It drops messages whose arg1 no longer matches the
 * client's disconnect count, and drops some messages that arrive in the wrong client state. Every
 * other message is mapped by its what code to a client action. Codes 3, 4 and 5 report a
 * ConnectionResult through resultCallbacks and onConnectionFailed, except where code 4 falls back.
 * Code 6 runs a suspension, codes 1, 2 and 7 carry a ListenerHolder in obj, and any other code is
 * logged.
 */
package app.client;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;

import base.LooperHandler;
import common.ConnectionResult;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Objects;

public final class ClientHandler extends LooperHandler {
    public final GameDisc client;

    public ClientHandler(GameDisc client, Looper looper) {
        super(looper);
        this.client = (GameDisc) Objects.requireNonNull(client);
    }


    /**
     * Codes 1, 2 and 7 are the ones whose obj is treated as a ListenerHolder by the cast in
     * releaseCallback and the delivery below.
     */
    public static final boolean isCallbackMessage(Message message) {
        int what = message.what;
        return what == 2 || what == 1 || what == 7;
    }

    /**
     * Unregisters without dispatching, so a dropped message still leaves the client's proxy list;
     * a null obj is skipped.
     */
    public static final void releaseCallback(Message message) {
        ListenerHolder listenerHolder = (ListenerHolder) message.obj;
        if (listenerHolder != null) {
            listenerHolder.unregister();
        }
    }

    @Override
    public final void handleMessage(Message message) {
        GameDisc client = this.client;

        // Messages from an earlier connection are dropped.
        if (client.disconnectCount.get() != message.arg1) {
            // A stale callback message must still release its holder, or the holder would stay in
            // the client's callback proxy list.
            if (isCallbackMessage(message)) {
                releaseCallback(message);
            }
            return;
        }

        // Unless the client is connecting, codes 1, 5 and 7 are discarded, as is code 4 when
        // sign-in is not required.
        if ((message.what == 1 || message.what == 7 || (message.what == 4 && !client.requiresSignIn()) || message.what == 5) && !client.isConnecting()) {
            releaseCallback(message);
            return;
        }

        int what = message.what;
        if (what == 4) {
            // The code from arg2 is stored first, so that both branches below can read it back.
            client.setLastConnectionResult(new ConnectionResult(message.arg2));
            // With fallback enabled and attemptFallback returning false, the client enters state 3
            // and nothing is reported; otherwise the stored result is reported.
            if (client.isFallbackEnabled() && !client.attemptFallback()) {
                client.setState(3, null);
                return;
            } else {
                ConnectionResult result;
                if (client.getLastConnectionResult() != null) {
                    result = client.getLastConnectionResult();
                } else {
                    // Result 8 replaces a missing stored result, so no null reaches the listeners.
                    result = new ConnectionResult(8);
                }
                client.resultCallbacks.reportResult(result);
                client.onConnectionFailed(result);
                return;
            }
        }
        if (what == 5) {
            ConnectionResult connectionResult;
            if (client.getLastConnectionResult() != null) {
                connectionResult = client.getLastConnectionResult();
            } else {
                connectionResult = new ConnectionResult(8);
            }
            client.resultCallbacks.reportResult(connectionResult);
            client.onConnectionFailed(connectionResult);
            return;
        }
        if (what == 3) {
            Object obj = message.obj;
            PendingIntent pendingIntent = obj instanceof PendingIntent ? (PendingIntent) obj : null;
            // The obj is kept only when it is a PendingIntent; any other value is dropped rather
            // than cast.
            ConnectionResult connectionResult = new ConnectionResult(message.arg2, pendingIntent);
            client.resultCallbacks.reportResult(connectionResult);
            client.onConnectionFailed(connectionResult);
            return;
        }
        if (what == 6) {
            // The cause from arg2 reaches the connection callbacks and the client before
            // replaceState is called with 5 and 1.
            client.setState(5, null);
            if (client.getConnectionCallbacks() != null) {
                client.getConnectionCallbacks().onConnectionSuspended(message.arg2);
            }
            client.handleConnectionSuspended(message.arg2);
            client.replaceState(5, 1, null);
            return;
        }
        // Code 2 is delivered only while the client is connected; otherwise its holder is
        // released.
        if (what == 2 && !client.isConnected()) {
            releaseCallback(message);
            return;
        }
        // deliver also unregisters the holder.
        if (isCallbackMessage(message)) {
            ((ListenerHolder) message.obj).deliver();
            return;
        }
        int unknownWhat = message.what;
        int length = String.valueOf(unknownWhat).length();
        // The builder is presized to the digit count plus the 34-character prefix; unknown codes
        // are logged with a stack trace, not thrown.
        SentryLogcatAdapter.i("GmsClient", new StringBuilder(length + 34).append("Don't know how to handle message: ").append(unknownWhat).toString(), new Exception());
    }
}
