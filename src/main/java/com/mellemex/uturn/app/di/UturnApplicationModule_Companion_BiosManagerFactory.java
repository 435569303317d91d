/*
 * Builds the BiosLocator from a StorageManager2 through
 * UturnApplicationModule.Companion.biosManager, reaching the method via the Companion object
 * rather than a static on the module class. get() pulls the StorageManager2 from its provider and
 * forwards it. The static biosManager wraps the call in a null check, so a null locator throws at
 * provision time.
 */
package com.mellemex.uturn.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.bios.BiosLocator;

import app.storage3.StorageManager2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_Companion_BiosManagerFactory implements Factory<BiosLocator> {
  /**
   * Held as a provider, so no StorageManager2 is resolved until get() runs.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_Companion_BiosManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public BiosLocator get() {
    return biosManager(directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_Companion_BiosManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_Companion_BiosManagerFactory(directoriesManagerProvider);
  }

  public static BiosLocator biosManager(StorageManager2 directoriesManager) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.biosManager(directoriesManager));
  }
}
