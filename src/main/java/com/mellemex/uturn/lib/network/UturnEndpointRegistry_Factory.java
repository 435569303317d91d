/*
 * Dagger factory that builds an EndpointUrls2 from an EndpointRegistry provider. get() asks the
 * provider on each call, so whether the registry is shared depends on how that provider is scoped.
 * This factory does not cache the result, and newInstance lets callers build one without a
 * factory.
 */
package com.mellemex.uturn.lib.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.endpoint.EndpointRegistry;
import app.endpoint.EndpointUrls2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnEndpointRegistry_Factory implements Factory<EndpointUrls2> {
  private final Provider<EndpointRegistry> configStoreProvider;

  private UturnEndpointRegistry_Factory(Provider<EndpointRegistry> configStoreProvider) {
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public EndpointUrls2 get() {
    return newInstance(configStoreProvider.get());
  }

  public static UturnEndpointRegistry_Factory create(
      Provider<EndpointRegistry> configStoreProvider) {
    return new UturnEndpointRegistry_Factory(configStoreProvider);
  }

  public static EndpointUrls2 newInstance(EndpointRegistry configStore) {
    return new EndpointUrls2(configStore);
  }
}
