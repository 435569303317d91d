/*
 * Proxy for the remote Cloud Messaging service. send writes the callback binder, the client info
 * and the connection info, in that order, and then issues transaction code 1.
 */
package cloudmessaging;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import gmsapi.ConnectionInfo;
import messaging.ClientInfo;

public final class CloudMessagingServiceProxy extends CloudMessagingProxy implements IInterface {
   public CloudMessagingServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
   }

   public final void send(RegisterCallback callback, ClientInfo clientInfo, ConnectionInfo connectionInfo) {
      Parcel request = this.obtainRequestParcel();
      // The order of these writes must match the order in which the service reads them.
      Experience.writeStrongInterface(request, callback);
      Experience.writeTypedObject(request, clientInfo);
      Experience.writeTypedObject(request, connectionInfo);
      this.transactAndRead(1, request);
   }
}
