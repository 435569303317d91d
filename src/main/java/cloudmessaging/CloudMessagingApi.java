/*
 * Google API client for the Cloud Messaging service. Its static Api descriptor pairs a client key
 * with CloudMessagingClientFactory, which builds the bound-service client. register wraps the
 * request in a RegisterOperation and issues it as a read call that requires the register feature,
 * then returns the pending result.
 */
package cloudmessaging;

import android.content.Context;

import gmsapi.Api;
import gmsapi.GoogleApi;
import gmscalls.RemoteCall;
import gmscalls.RequestBuilder;
import messaging.ClientApi;
import messaging.ClientInfo;
import messaging.PcsxSettingsViewModel;
import tasks.SocialLinkItem;

public final class CloudMessagingApi extends GoogleApi implements ClientApi {
   public static final Api.ClientKey clientKey;
   public static final Api.ClientBuilder clientBuilder;
   public static final Api apiInstance;

   static {
      clientKey = new Api.ClientKey();
      clientBuilder = new CloudMessagingClientFactory();
      apiInstance = new Api("CloudMessaging.API", clientBuilder, clientKey);
   }

   public CloudMessagingApi(Context context) {
      super(context, apiInstance, Api.Options.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   @Override
   public final SocialLinkItem register(ClientInfo clientInfo) {
      RemoteCall call = new RegisterOperation(this, clientInfo);
      // Method key 39001 identifies this call in the built request.
      return this.doRead(RequestBuilder.builder().setFeatures(PcsxSettingsViewModel.REGISTER_FEATURE).run(call).setMethodKey(39001).build());
   }
}
