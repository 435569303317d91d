/*
 * Supplies a GameStorageProvider built only from the application Context through
 * UturnApplicationModule.localSAFStorageProvider. create stores the Context provider, and each get
 * resolves it and calls the module method anew.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.GameStorageProvider;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class UturnApplicationModule_LocalSAFStorageProviderFactory implements Factory<GameStorageProvider> {
  private final Provider<Context> contextProvider;

  private UturnApplicationModule_LocalSAFStorageProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GameStorageProvider get() {
    // No result is cached, so every call resolves the Context and builds a fresh value through the
    // module.
    return localSAFStorageProvider(contextProvider.get());
  }

  public static UturnApplicationModule_LocalSAFStorageProviderFactory create(
      Provider<Context> contextProvider) {
    return new UturnApplicationModule_LocalSAFStorageProviderFactory(contextProvider);
  }

  public static GameStorageProvider localSAFStorageProvider(Context context) {
    // Throws a NullPointerException instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.localSAFStorageProvider(context));
  }
}
