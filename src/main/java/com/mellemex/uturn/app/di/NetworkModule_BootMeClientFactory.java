/*
 * Supplies the OkHttpClient bound under the BootMeClient qualifier, built by
 * NetworkModule.bootMeClient from the application context alone.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.mellemex.uturn.app.di.BootMeClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class NetworkModule_BootMeClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private NetworkModule_BootMeClientFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Asks the module on every call; only the component's Singleton scope handling makes callers
    // share one client.
    return bootMeClient(module, contextProvider.get());
  }

  public static NetworkModule_BootMeClientFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_BootMeClientFactory(module, contextProvider);
  }

  public static OkHttpClient bootMeClient(NetworkModule instance, Context context) {
    // A null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bootMeClient(context));
  }
}
