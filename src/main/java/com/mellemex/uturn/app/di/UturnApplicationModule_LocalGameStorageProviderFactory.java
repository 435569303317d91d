/*
 * Produces a GameStorageProvider from the application Context and a StorageManager2 by calling
 * UturnApplicationModule.localGameStorageProvider. create only captures the two providers, and
 * neither dependency is resolved until get runs.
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
import app.storage3.StorageManager2;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class UturnApplicationModule_LocalGameStorageProviderFactory implements Factory<GameStorageProvider> {
  /**
   * Resolves to the application-wide Context, per the qualifier metadata above.
   */
  private final Provider<Context> contextProvider;

  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_LocalGameStorageProviderFactory(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider) {
    this.contextProvider = contextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public GameStorageProvider get() {
    // The Context is resolved before the storage manager, and both are fetched from their
    // providers again on every call.
    return localGameStorageProvider(contextProvider.get(), directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_LocalGameStorageProviderFactory create(
      Provider<Context> contextProvider, Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_LocalGameStorageProviderFactory(contextProvider, directoriesManagerProvider);
  }

  public static GameStorageProvider localGameStorageProvider(Context context,
      StorageManager2 directoriesManager) {
    // A null result from the module method turns into a NullPointerException here instead of an
    // injected null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.localGameStorageProvider(context, directoriesManager));
  }
}
