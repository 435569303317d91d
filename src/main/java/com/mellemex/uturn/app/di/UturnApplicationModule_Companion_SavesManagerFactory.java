/*
 * Produces a SavesManager from a StorageManager2 through the module's companion method. get()
 * reads the provider once per call and goes through the static savesManager, which null-checks the
 * result.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UturnApplicationModule_Companion_SavesManagerFactory implements Factory<SavesManager> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_Companion_SavesManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public SavesManager get() {
    // No Context or other input is involved; the StorageManager2 is the whole dependency.
    return savesManager(directoriesManagerProvider.get());
  }

  // Stores the provider without calling it; the constructor is private.
  public static UturnApplicationModule_Companion_SavesManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_Companion_SavesManagerFactory(directoriesManagerProvider);
  }

  public static SavesManager savesManager(StorageManager2 directoriesManager) {
    // Throws NullPointerException if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.savesManager(directoriesManager));
  }
}
