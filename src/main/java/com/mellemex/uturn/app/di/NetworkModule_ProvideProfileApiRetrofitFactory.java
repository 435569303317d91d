/*
 * Produces the ProfileApi by giving Gson, an OkHttpClient and a RomUrlResolver to
 * NetworkModule.provideProfileApiRetrofit. create() stores the module and three providers without
 * resolving any of them. get() reads each provider once, in the order gson, client, resolver, and
 * returns whatever the module builds, with no caching here.
 */
package com.mellemex.uturn.app.di;

import app.session.RomUrlResolver;

import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * The empty qualifier list means the Gson, OkHttpClient and resolver are the unqualified bindings,
 * not the Named, BootMeClient or TrustedTimeClient ones.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideProfileApiRetrofitFactory implements Factory<ProfileApi> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private NetworkModule_ProvideProfileApiRetrofitFactory(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.baseGenProvider = baseGenProvider;
  }

  @Override
  public ProfileApi get() {
    // Argument order matches the Bazaar factory: client before resolver. The boot factory uses the
    // reverse order.
    return provideProfileApiRetrofit(module, gsonProvider.get(), clientProvider.get(), baseGenProvider.get());
  }

  public static NetworkModule_ProvideProfileApiRetrofitFactory create(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    return new NetworkModule_ProvideProfileApiRetrofitFactory(module, gsonProvider, clientProvider, baseGenProvider);
  }

  public static ProfileApi provideProfileApiRetrofit(NetworkModule instance, Gson gson,
      OkHttpClient client, RomUrlResolver baseGen) {
    // If the module returns null, NullPointerException is thrown here rather than a null
    // ProfileApi being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileApiRetrofit(gson, client, baseGen));
  }
}
