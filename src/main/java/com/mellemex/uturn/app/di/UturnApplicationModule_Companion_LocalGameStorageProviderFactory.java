/*
 * Produces a GameStorageProvider backed by local storage by passing the application Context and a
 * StorageManager2 to the module's companion method. Both dependencies are fetched eagerly in
 * get(), Context first, and the result is null-checked before it is returned.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;
import app.storage3.GameStorageProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UturnApplicationModule_Companion_LocalGameStorageProviderFactory implements Factory<GameStorageProvider> {
  private final Provider<Context> contextProvider;

  // Yields a StorageManager2, handed on under the name directoriesManager; read on every get().
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_Companion_LocalGameStorageProviderFactory(
      Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider) {
    this.contextProvider = contextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public GameStorageProvider get() {
    // If the Context provider throws, the StorageManager2 provider is never asked and no
    // GameStorageProvider is built.
    return localGameStorageProvider(contextProvider.get(), directoriesManagerProvider.get());
  }

  // Only stores the providers; nothing is created until get() runs.
  public static UturnApplicationModule_Companion_LocalGameStorageProviderFactory create(
      Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_Companion_LocalGameStorageProviderFactory(contextProvider, directoriesManagerProvider);
  }

  public static GameStorageProvider localGameStorageProvider(Context context,
      StorageManager2 directoriesManager) {
    // A null result throws NullPointerException rather than entering the graph.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.localGameStorageProvider(context, directoriesManager));
  }
}
