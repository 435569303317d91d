/*
 * Calls the factory holder, which triggers its static setup, then wraps the registry's current
 * provider for the context as a ConnectionInfo.
 */
package cloudmessaging;

import android.content.Context;

import gmsapi.ConnectionInfo;
import gmsapi.ProviderRegistry;

public abstract class ClientFactory {
   public static ConnectionInfo getClient(Context context) {
      FactoryHolder.getFactory();
      return ConnectionInfo.from(ProviderRegistry.getInstance(context).current());
   }
}
