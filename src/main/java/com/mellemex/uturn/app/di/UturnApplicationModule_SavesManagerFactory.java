/*
 * Creates a SavesManager from a StorageManager2 through UturnApplicationModule.savesManager. The
 * stored provider is read only inside get, and each get builds a new result.
 */
package com.mellemex.uturn.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.mellemex.uturn.lib.saves.SavesManager;

import app.storage3.StorageManager2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_SavesManagerFactory implements Factory<SavesManager> {
  /**
   * Named directoriesManagerProvider but typed Provider<StorageManager2>; Dagger matches on the
   * type.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_SavesManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public SavesManager get() {
    return savesManager(directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_SavesManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_SavesManagerFactory(directoriesManagerProvider);
  }

  public static SavesManager savesManager(StorageManager2 directoriesManager) {
    // Rejects a null result from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.savesManager(directoriesManager));
  }
}
