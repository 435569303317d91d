/*
 * Builds the ApiService by passing a Gson instance, the RomUrlResolver and the unqualified
 * OkHttpClient to NetworkModule.provideApiService.
 */
package com.mellemex.uturn.app.di;

import app.session.RomUrlResolver;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * Carries no qualifiers, so the client parameter receives the unqualified OkHttpClient
 * from NetworkModule_OkHttpClientFactory, not the Named or BootMeClient variants.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  /**
   * Because this is the unqualified client, resolving it also resolves SessionManager and
   * SessionRevoker, so ApiService depends on them indirectly.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Private; create() is the only path to an instance, and its argument order matches this
   * constructor's.
   */
  private NetworkModule_ProvideApiServiceFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<RomUrlResolver> baseGenProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.baseGenProvider = baseGenProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiService get() {
    // Gson, resolver and client are fetched in that order on each call; a throw from any one stops
    // the build, and caching one service is left to the component's Singleton scope.
    return provideApiService(module, gsonProvider.get(), baseGenProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<RomUrlResolver> baseGenProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideApiServiceFactory(module, gsonProvider, baseGenProvider, clientProvider);
  }

  public static ApiService provideApiService(NetworkModule instance, Gson gson,
      RomUrlResolver baseGen, OkHttpClient client) {
    // A null return from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(gson, baseGen, client));
  }
}
