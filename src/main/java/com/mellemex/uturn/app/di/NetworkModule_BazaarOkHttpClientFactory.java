/*
 * Supplies a Named-qualified OkHttpClient by handing the application context to
 * NetworkModule.bazaarOkHttpClient.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * Bound under a javax.inject.Named qualifier, so an unqualified OkHttpClient request
 * never yields this client. It is built from the application context alone, with no session
 * dependencies.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "javax.inject.Named",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class NetworkModule_BazaarOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  // Private; create() is the only way to build one.
  private NetworkModule_BazaarOkHttpClientFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Fetches the context and asks the module again on every call; the factory keeps no client, so
    // a single shared instance depends on the component applying the Singleton scope.
    return bazaarOkHttpClient(module, contextProvider.get());
  }

  public static NetworkModule_BazaarOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_BazaarOkHttpClientFactory(module, contextProvider);
  }

  // Static so the component can call the module method without a factory object; a null return
  // throws NullPointerException.
  public static OkHttpClient bazaarOkHttpClient(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.bazaarOkHttpClient(context));
  }
}
