/*
 * Creates the BootApiService by passing Gson, a RomUrlResolver and an OkHttpClient to
 * NetworkModule.provideBootApiService. The providers are stored by create() and only read inside
 * get(). Each get() produces a fresh service, because this factory holds no cached result.
 */
package com.mellemex.uturn.app.di;

import app.session.RomUrlResolver;

import com.mellemex.uturn.app.mobile.feature.splash.domain.BootApiService;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * BootMeClient is recorded as a qualifier of this binding. Anything of the same type bound under
 * another qualifier, or none, resolves to a different binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.BootMeClient")
@DaggerGenerated
public final class NetworkModule_ProvideBootApiServiceFactory implements Factory<BootApiService> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<OkHttpClient> clientProvider;

  private NetworkModule_ProvideBootApiServiceFactory(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<RomUrlResolver> baseGenProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.baseGenProvider = baseGenProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public BootApiService get() {
    // The resolver is read before the client here, matching provideBootApiService's parameter
    // order. The Bazaar and profile factories read the client first.
    return provideBootApiService(module, gsonProvider.get(), baseGenProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideBootApiServiceFactory create(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<RomUrlResolver> baseGenProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideBootApiServiceFactory(module, gsonProvider, baseGenProvider, clientProvider);
  }

  public static BootApiService provideBootApiService(NetworkModule instance, Gson gson,
      RomUrlResolver baseGen, OkHttpClient client) {
    // A null service from the module makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBootApiService(gson, baseGen, client));
  }
}
