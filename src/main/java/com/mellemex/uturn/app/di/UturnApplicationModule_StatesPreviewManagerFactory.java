/*
 * Supplies StatesPreviewManager to the dependency graph. get() resolves a StorageManager2, passes
 * it to UturnApplicationModule.statesPreviewManager, and rejects a null result. This depends on
 * the same StorageManager2 binding type as the StatesManager factory.
 */
package com.mellemex.uturn.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

import com.mellemex.uturn.lib.saves.StatesPreviewManager;

/**
 * The Singleton scope is metadata for the component. The factory keeps no instance, so every
 * direct get() or statesPreviewManager call produces a fresh object.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_StatesPreviewManagerFactory implements Factory<StatesPreviewManager> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_StatesPreviewManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public StatesPreviewManager get() {
    // The dependency is resolved lazily at this point, once per get() call.
    return statesPreviewManager(directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_StatesPreviewManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_StatesPreviewManagerFactory(directoriesManagerProvider);
  }

  public static StatesPreviewManager statesPreviewManager(StorageManager2 directoriesManager) {
    // A static entry point that lets callers skip the Provider. The module's return value still
    // passes through the not-null check, which throws NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.statesPreviewManager(directoriesManager));
  }
}
