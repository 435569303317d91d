/*
 * Binder base class that receives register-callback transactions from the remote service.
 * onTransact hands codes above 0xFFFFFF to the framework first. For ordinary codes it checks the
 * interface token, then passes the transaction to dispatchTransaction, which subclasses implement.
 */
package cloudmessaging;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CloudMessagingCallbackStub extends Binder implements IInterface {
   public CloudMessagingCallbackStub(String interfaceName) {
      // The constructor argument is ignored; the descriptor attached here is always the same fixed
      // value.
      this.attachInterface((IInterface)this, "com.google.android.gms.cloudmessaging.internal.IRegisterCallback");
   }

   @Override
   public final IBinder asBinder() {
      return (IBinder)this;
   }

   public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled;
      // Codes above 16777215 are reserved for system transactions. One that the base class does
      // not handle still goes on to dispatchTransaction.
      if (code > 16777215) {
         handled = super.onTransact(code, data, reply, flags);
         if (handled) {
            return true;
         }
      } else {
         // A parcel whose interface token does not match this descriptor is rejected before any of
         // its data is read.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      handled = this.dispatchTransaction(code, data, reply, flags);
      return handled;
   }
}
