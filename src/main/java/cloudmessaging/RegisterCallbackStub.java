/*
 * Decodes incoming register-callback transactions into calls to onResult.
 */
package cloudmessaging;

import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import gmsapi.ConnectionInfo;

public abstract class RegisterCallbackStub extends CloudMessagingCallbackStub implements RegisterCallback {
   public RegisterCallbackStub() {
      super("com.google.android.gms.cloudmessaging.internal.IRegisterCallback");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      boolean handled;
      // Only code 1 carries a result; any other code returns false, so the transaction counts as
      // unhandled.
      if (code == 1) {
         Status status = (Status)Experience.readTypedObject(data, Status.CREATOR);
         String message = data.readString();
         ConnectionInfo info = (ConnectionInfo)Experience.readTypedObject(data, ConnectionInfo.CREATOR);
         // Leftover bytes mean the sender wrote more than a status, a message and an info, so the
         // whole parcel is rejected and no partial result is delivered.
         int dataAvail = data.dataAvail();
         if (dataAvail > 0) {
            // The capacity is the number of digits in the count plus 45, the length of the fixed
            // message text.
            StringBuilder builder = new StringBuilder(String.valueOf(dataAvail).length() + 45);
            builder.append("Parcel data not fully consumed, unread size: ").append(dataAvail);
            throw new BadParcelableException(builder.toString());
         }

         this.onResult(status, message, info);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
