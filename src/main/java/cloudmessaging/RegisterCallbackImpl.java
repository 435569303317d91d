/*
 * Receives the registration result and completes the caller's pending task from the status and
 * message; the connection info is not used. The api argument is only checked for null.
 */
package cloudmessaging;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

import gmsapi.ConnectionInfo;
import gmscalls.TaskUtil;
import tasks.ManifestAsset;

public final class RegisterCallbackImpl extends RegisterCallbackStub {
   public final ManifestAsset callback;

   public RegisterCallbackImpl(CloudMessagingApi api, ManifestAsset callback) {
      this.callback = callback;
      Objects.requireNonNull(api);
   }

   @Override
   public final void onResult(Status status, String message, ConnectionInfo info) {
      TaskUtil.completeTask(status, message, this.callback);
   }
}
