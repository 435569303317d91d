/*
 * Creates the TimestampApiService from Gson, EndpointUrls2 and an OkHttpClient through
 * NetworkModule.provideTrustedTimeApiService. create() just stores the module and providers. get()
 * reads all three, then calls the module each time, holding no result between calls.
 */
package com.mellemex.uturn.app.di;

import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import app.endpoint.EndpointUrls2;

/**
 * TrustedTimeClient is the same qualifier NetworkModule_TrustedTimeClientFactory binds its
 * OkHttpClient under. Changing it here would change which client binding this service is matched
 * with.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.TrustedTimeClient")
@DaggerGenerated
public final class NetworkModule_ProvideTrustedTimeApiServiceFactory implements Factory<TimestampApiService> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * Holds the EndpointUrls2 provider. The resolver used by the other API factories is itself built
   * from EndpointUrls2 plus a SessionManager.
   */
  private final Provider<EndpointUrls2> endpointRegistryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private NetworkModule_ProvideTrustedTimeApiServiceFactory(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<EndpointUrls2> endpointRegistryProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.endpointRegistryProvider = endpointRegistryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public TimestampApiService get() {
    // Unlike the other API factories, this one takes EndpointUrls2 directly rather than a
    // RomUrlResolver. Providers are called left to right.
    return provideTrustedTimeApiService(module, gsonProvider.get(), endpointRegistryProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideTrustedTimeApiServiceFactory create(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<EndpointUrls2> endpointRegistryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideTrustedTimeApiServiceFactory(module, gsonProvider, endpointRegistryProvider, clientProvider);
  }

  public static TimestampApiService provideTrustedTimeApiService(NetworkModule instance, Gson gson,
      EndpointUrls2 endpointRegistry, OkHttpClient client) {
    // checkNotNullFromProvides throws NullPointerException when the module returns no service.
    return Preconditions.checkNotNullFromProvides(instance.provideTrustedTimeApiService(gson, endpointRegistry, client));
  }
}
