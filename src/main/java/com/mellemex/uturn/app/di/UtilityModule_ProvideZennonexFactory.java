/*
 * Yields the DownloadManager from UtilityModule.provideZennonex, fed with a Context that the
 * metadata marks as ApplicationContext. get() fetches that Context and calls the static
 * provideZennonex. Its null check throws when the module returns null, so callers never receive a
 * null DownloadManager from this path.
 */
package com.mellemex.uturn.app.di;

import download.DownloadManager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UtilityModule_ProvideZennonexFactory implements Factory<DownloadManager> {
  private final UtilityModule module;

  /**
   * Queried on every get(). This factory never stores the Context it returns.
   */
  private final Provider<Context> applicationProvider;

  private UtilityModule_ProvideZennonexFactory(UtilityModule module,
      Provider<Context> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DownloadManager get() {
    return provideZennonex(module, applicationProvider.get());
  }

  public static UtilityModule_ProvideZennonexFactory create(UtilityModule module,
      Provider<Context> applicationProvider) {
    return new UtilityModule_ProvideZennonexFactory(module, applicationProvider);
  }

  public static DownloadManager provideZennonex(UtilityModule instance, Context application) {
    return Preconditions.checkNotNullFromProvides(instance.provideZennonex(application));
  }
}
