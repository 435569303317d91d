/*
 * Binder interface through which the service reports a registration result as a status, a message
 * and connection info.
 */
package cloudmessaging;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import gmsapi.ConnectionInfo;

public interface RegisterCallback extends IInterface {
   void onResult(Status status, String message, ConnectionInfo info);
}
