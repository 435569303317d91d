/*
 * Connects an Android service binding to a client. On connect it installs a broker for the binder
 * and posts a connected event tagged with clientId. On disconnect it clears the broker and posts a
 * suspension message, and both broker writes hold the client's broker lock.
 */
package app.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

public final class ClientServiceConnection implements ServiceConnection {
    public final GameDisc client;
    public final int clientId;

    public ClientServiceConnection(GameDisc client, int clientId) {
        this.client = (GameDisc) Objects.requireNonNull(client);
        this.clientId = clientId;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        GameDisc client = this.client;
        // A null binder is reported as unavailable with code 16, and no broker is installed.
        if (iBinder == null) {
            client.onServiceUnavailable(16);
            return;
        }
        synchronized (client.getServiceBrokerLock()) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // A CommentMediaItemAdapter found locally is used directly; any other binder is
            // wrapped in ServiceBrokerProxy.
            client.setServiceBroker((queryLocalInterface == null || !(queryLocalInterface instanceof CommentMediaItemAdapter)) ? new ServiceBrokerProxy(iBinder) : (CommentMediaItemAdapter) queryLocalInterface);
        }
        this.client.postConnected(0, null, this.clientId);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        GameDisc client = this.client;
        synchronized (client.getServiceBrokerLock()) {
            client.setServiceBroker(null);
        }
        int id = this.clientId;
        Handler handler = client.handler;
        // Posts code 6 with arg1 set to clientId and arg2 set to 1. ClientHandler drops it unless
        // clientId equals the client's disconnectCount.
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
