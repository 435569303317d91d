/*
 * Bound-service client for the Cloud Messaging service, built on CollectionAdapter with 457 passed
 * to the base constructor. It supplies the service descriptor and the start action used for
 * binding. It requires a minimum service APK version of 261200000 and reports the full feature
 * list. It turns the bound binder into a CloudMessagingServiceProxy.
 */
package cloudmessaging;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import gmscalls.ConnectionCallbacks;
import gmscalls.OnConnectionFailedListener;
import gmsclient.ClientSettings;
import gmsclient.CollectionAdapter;
import gmsfeatures.Feature;
import messaging.PcsxSettingsViewModel;

public final class CloudMessagingClient extends CollectionAdapter {
   public CloudMessagingClient(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
      super(context, looper, 457, settings, callbacks, failedListener);
   }

   @Override
   public final String getServiceDescriptor() {
      return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
   }

   @Override
   public final String getStartServiceAction() {
      return "com.google.android.gms.cloudmessaging.service.START";
   }

   @Override
   public final boolean usesClientTelemetry() {
      return true;
   }

   @Override
   public final int getMinApkVersion() {
      return 261200000;
   }

   @Override
   public final IInterface createServiceInterface(IBinder binder) {
      IInterface service;
      // A null binder yields no service interface.
      if (binder == null) {
         service = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
         // A local interface that is already a proxy is reused; otherwise a new proxy wraps the
         // remote binder.
         if (local instanceof CloudMessagingServiceProxy) {
            service = local;
         } else {
            service = new CloudMessagingServiceProxy(binder);
         }
      }

      return service;
   }

   @Override
   public final Feature[] getApiFeatures() {
      return PcsxSettingsViewModel.ALL_FEATURES;
   }
}
