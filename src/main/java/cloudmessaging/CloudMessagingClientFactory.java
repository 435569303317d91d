/*
 * Builds a CloudMessagingClient for the Api descriptor in CloudMessagingApi. The options argument
 * is ignored, and the context, looper, settings and listeners are passed straight through.
 */
package cloudmessaging;

import android.content.Context;
import android.os.Looper;

import gmsapi.Api;
import gmscalls.ConnectionCallbacks;
import gmscalls.OnConnectionFailedListener;
import gmsclient.ClientSettings;

public final class CloudMessagingClientFactory extends Api.ClientBuilder {
   @Override
   public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
      return new CloudMessagingClient(context, looper, settings, callbacks, failedListener);
   }
}
