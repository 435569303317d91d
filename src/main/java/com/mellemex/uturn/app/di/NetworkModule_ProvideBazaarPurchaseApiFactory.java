/*
 * Builds the BazaarPurchaseApi by handing a Gson, an OkHttpClient and a RomUrlResolver to
 * NetworkModule.provideBazaarPurchaseApi. create() resolves nothing and only keeps the three
 * providers. Each get() reads one value from each provider in turn and then calls the module, so a
 * new API object comes back on every call.
 */
package com.mellemex.uturn.app.di;

import app.session.RomUrlResolver;

import com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * The Named qualifier is part of this binding's key. A same-typed binding without it, or under
 * another name, is a separate binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvideBazaarPurchaseApiFactory implements Factory<BazaarPurchaseApi> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private NetworkModule_ProvideBazaarPurchaseApiFactory(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.baseGenProvider = baseGenProvider;
  }

  @Override
  public BazaarPurchaseApi get() {
    // The arguments run gson, client, resolver, as provideBazaarPurchaseApi declares them. The
    // boot factory passes the resolver before the client, so argument order must not be copied
    // between the two.
    return provideBazaarPurchaseApi(module, gsonProvider.get(), clientProvider.get(), baseGenProvider.get());
  }

  public static NetworkModule_ProvideBazaarPurchaseApiFactory create(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    return new NetworkModule_ProvideBazaarPurchaseApiFactory(module, gsonProvider, clientProvider, baseGenProvider);
  }

  public static BazaarPurchaseApi provideBazaarPurchaseApi(NetworkModule instance, Gson gson,
      OkHttpClient client, RomUrlResolver baseGen) {
    // A null from the module method throws NullPointerException here instead of reaching the
    // injected class.
    return Preconditions.checkNotNullFromProvides(instance.provideBazaarPurchaseApi(gson, client, baseGen));
  }
}
