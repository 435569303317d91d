/*
 * Forwards the post-init reply for a remote-service request to its client, tagged with serviceId.
 * It then drops its client reference, so only the first reply gets through.
 */
package app.client;

import android.os.Bundle;
import android.os.IBinder;

import io.sentry.android.core.SentryLogcatAdapter;

public final class PostInitCallback extends ServiceCallbacks {
    public GameDisc client;
    public final int serviceId;

    public PostInitCallback(GameDisc client, int serviceId) {
        this.client = client;
        this.serviceId = serviceId;
    }

    @Override
    public final void onAccountValidationComplete(int code, Bundle bundle) {
        // Only logs; the code and bundle are ignored.
        SentryLogcatAdapter.i("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
    }

    @Override
    public final void onPostInitCompleteWithConnectionInfo(int code, IBinder binder, ConnectionInfo connectionInfo) {
        GameDisc client = this.client;
        DirectoryLayout.checkNotNullWithMessage(client, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
        DirectoryLayout.checkNotNull(connectionInfo);
        // The info is stored before forwarding, and its extras become the bundle, so the one-shot
        // clearing happens in onPostInitComplete.
        client.setConnectionInfo(connectionInfo);
        onPostInitComplete(code, binder, connectionInfo.extras);
    }

    @Override
    public final void onPostInitComplete(int code, IBinder binder, Bundle bundle) {
        DirectoryLayout.checkNotNullWithMessage(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
        GameDisc client = this.client;
        client.postInitComplete(code, binder, bundle, this.serviceId);
        // Clearing after forwarding means any later call reaches the null check above with a null
        // client.
        this.client = null;
    }
}
