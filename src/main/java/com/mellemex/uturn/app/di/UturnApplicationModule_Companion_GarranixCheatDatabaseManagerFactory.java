/*
 * Turns a StorageManager2 into the value the graph hands out for GarranixCheatDatabaseManager.
 * get() reads the provider on each call and goes through the static garranixCheatDatabaseManager,
 * which Dagger and any direct caller share.
 */
package com.mellemex.uturn.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.bios2.GarranixCheatDatabaseManager;

import app.storage3.StorageManager2;

/**
 * Builds GarranixCheatDatabaseManager from StorageManager2 alone. No Context is involved and no
 * qualifier is recorded. Nothing is cached here, so each get() makes a new manager.
 */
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
public final class UturnApplicationModule_Companion_GarranixCheatDatabaseManagerFactory implements Factory<GarranixCheatDatabaseManager> {
  // Read afresh on every get(); whether that yields a shared StorageManager2 depends on how that
  // provider is scoped.
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_Companion_GarranixCheatDatabaseManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public GarranixCheatDatabaseManager get() {
    return garranixCheatDatabaseManager(directoriesManagerProvider.get());
  }

  // The only way to make the factory, since the constructor is private; storing the provider
  // creates no StorageManager2 yet.
  public static UturnApplicationModule_Companion_GarranixCheatDatabaseManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_Companion_GarranixCheatDatabaseManagerFactory(directoriesManagerProvider);
  }

  public static GarranixCheatDatabaseManager garranixCheatDatabaseManager(
      StorageManager2 directoriesManager) {
    // A null from the companion method becomes a NullPointerException here instead of a null
    // binding.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.garranixCheatDatabaseManager(directoriesManager));
  }
}
