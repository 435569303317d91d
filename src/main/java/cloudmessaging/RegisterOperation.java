/*
 * Remote call that registers with the service once the CloudMessagingClient is connected. It fills
 * the request's version code from the app's installed package, or uses 0 when the package cannot
 * be found. It then sends the request together with a callback that completes the task and the
 * current connection info with enabled set to true.
 */
package cloudmessaging;

import android.content.pm.PackageManager;

import gmscalls.RemoteCall;
import gmsclient.BaseServiceClient;
import messaging.ClientInfo;
import tasks.ManifestAsset;
import wrappers.Account;

public final class RegisterOperation implements RemoteCall {
   public final CloudMessagingApi apiClient;
   public final ClientInfo request;

   public RegisterOperation(CloudMessagingApi apiClient, ClientInfo request) {
      this.apiClient = apiClient;
      this.request = request;
   }

   @Override
   public final void accept(Object client, Object task) {
      CloudMessagingApi api = this.apiClient;
      ManifestAsset callback = (ManifestAsset)task;
      BaseServiceClient serviceClient = (CloudMessagingClient)client;
      RegisterCallbackImpl registerCallback = new RegisterCallbackImpl(api, callback);
      int fallback = 0;

      int versionCode;
      try {
         // Package info fetched with flags 0 is enough to read versionCode.
         versionCode = Account.of(api.getApplicationContext()).getPackageInfo(api.getApplicationContext().getPackageName(), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         versionCode = fallback;
      }

      ClientInfo info = this.request;
      // This sets the version code on the same ClientInfo object that was passed to the
      // constructor.
      info.setVersionCode(versionCode);
      ((CloudMessagingServiceProxy)serviceClient.getService()).send(registerCallback, info, ClientFactory.getClient(serviceClient.getContext()).toBuilder().setEnabled(true).build());
   }
}
