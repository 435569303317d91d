/*
 * Wraps NetworkModule.trustedTimeClient() as a Dagger Factory with no inputs. Its qualifier
 * matches the one listed by the trusted-time API service factory, whose OkHttpClient input it can
 * satisfy.
 */
package com.mellemex.uturn.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * This produces the OkHttpClient under the TrustedTimeClient qualifier, kept apart from
 * the unqualified client. Each get() asks the module afresh.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.TrustedTimeClient")
@DaggerGenerated
public final class NetworkModule_TrustedTimeClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private NetworkModule_TrustedTimeClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return trustedTimeClient(module);
  }

  public static NetworkModule_TrustedTimeClientFactory create(NetworkModule module) {
    return new NetworkModule_TrustedTimeClientFactory(module);
  }

  public static OkHttpClient trustedTimeClient(NetworkModule instance) {
    // A null client from the module is rejected with NullPointerException, so a qualified binding
    // never injects null.
    return Preconditions.checkNotNullFromProvides(instance.trustedTimeClient());
  }
}
