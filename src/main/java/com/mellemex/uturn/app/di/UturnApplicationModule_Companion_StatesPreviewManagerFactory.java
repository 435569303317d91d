/*
 * Supplies StatesPreviewManager by passing a StorageManager2 to the module's
 * Companion.statesPreviewManager method. It has the same single-dependency shape as the
 * StatesManager factory and takes the same StorageManager2 type.
 */
package com.mellemex.uturn.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.mellemex.uturn.lib.saves.StatesPreviewManager;

import app.storage3.StorageManager2;

/**
 * Singleton is metadata only: get holds no cached instance, so each call runs the module method
 * again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_Companion_StatesPreviewManagerFactory implements Factory<StatesPreviewManager> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_Companion_StatesPreviewManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public StatesPreviewManager get() {
    return statesPreviewManager(directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_Companion_StatesPreviewManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_Companion_StatesPreviewManagerFactory(directoriesManagerProvider);
  }

  public static StatesPreviewManager statesPreviewManager(StorageManager2 directoriesManager) {
    // Fails with NullPointerException when the module returns null, so callers of get never see
    // null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.statesPreviewManager(directoriesManager));
  }
}
