/*
 * Client-side binder proxy base that puts the service interface token into request parcels and
 * runs synchronous transactions. Subclasses take a parcel from obtainRequestParcel, write their
 * arguments into it, and then hand it to transactAndRead. transactAndRead takes ownership of the
 * request and recycles it.
 */
package cloudmessaging;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CloudMessagingProxy implements IInterface {
   public final IBinder binder;
   public final String descriptor;

   public CloudMessagingProxy(IBinder binder, String interfaceName) {
      this.binder = binder;
      // The descriptor is fixed whatever interfaceName is passed, so every request carries this
      // one token.
      this.descriptor = "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   public final Parcel obtainRequestParcel() {
      Parcel request = Parcel.obtain();
      request.writeInterfaceToken(this.descriptor);
      return request;
   }

   public final void transactAndRead(int code, Parcel request) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            // Flags 0 make this a two-way call that blocks until the reply arrives; readException
            // rethrows any exception the service wrote into the reply.
            this.binder.transact(code, request, reply, 0);
            reply.readException();
         } finally {
            // Both parcels are recycled even when the call fails, so callers must not touch the
            // request afterwards.
            request.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions such as RemoteException without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
