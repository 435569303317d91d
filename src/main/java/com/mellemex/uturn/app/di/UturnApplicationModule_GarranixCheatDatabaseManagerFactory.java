/*
 * Supplies a GarranixCheatDatabaseManager to Dagger. It asks its StorageManager2 provider for a
 * value and passes it to the static UturnApplicationModule.garranixCheatDatabaseManager method.
 * The graph calls create once with the provider and then calls get whenever the dependency is
 * needed. The static method can also be called directly with a StorageManager2 that is already
 * resolved.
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
 * Builds the GarranixCheatDatabaseManager from StorageManager2. The singleton scope is only
 * recorded, and this factory does not cache.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_GarranixCheatDatabaseManagerFactory implements Factory<GarranixCheatDatabaseManager> {
  /**
   * Typed Provider<StorageManager2> despite its name; Dagger matches the binding by this type.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_GarranixCheatDatabaseManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public GarranixCheatDatabaseManager get() {
    // Nothing is stored between calls, so each call asks the provider again and rebuilds through
    // the module method.
    return garranixCheatDatabaseManager(directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_GarranixCheatDatabaseManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_GarranixCheatDatabaseManagerFactory(directoriesManagerProvider);
  }

  public static GarranixCheatDatabaseManager garranixCheatDatabaseManager(
      StorageManager2 directoriesManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.garranixCheatDatabaseManager(directoriesManager));
  }
}
