/*
 * Dagger factory that builds the singleton-scoped InstallationMetadataProvider from the
 * application context. create() keeps the context provider, get() reads it once and calls
 * newInstance() for a new object, and the component adds the singleton caching.
 * InstallationRepository_Factory consumes the result as the metadata argument of
 * InstallationSyncer.
 */
package com.mellemex.uturn.app.shared.push;

import android.content.Context;

import app.push2.InstallationMetadataProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InstallationMetadataProvider_Factory implements Factory<InstallationMetadataProvider> {
  /**
   * Qualified as the application context per QualifierMetadata.
   */
  private final Provider<Context> contextProvider;

  private InstallationMetadataProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InstallationMetadataProvider get() {
    return newInstance(contextProvider.get());
  }

  public static InstallationMetadataProvider_Factory create(Provider<Context> contextProvider) {
    return new InstallationMetadataProvider_Factory(contextProvider);
  }

  public static InstallationMetadataProvider newInstance(Context context) {
    return new InstallationMetadataProvider(context);
  }
}
