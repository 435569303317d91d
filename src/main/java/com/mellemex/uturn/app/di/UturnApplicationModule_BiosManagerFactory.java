/*
 * Builds the BiosLocator from a StorageManager2 by calling the static
 * UturnApplicationModule.biosManager. No module instance is stored, because the method called is
 * static. get() fetches the StorageManager2 from its provider and passes it to the static
 * biosManager, which null-checks the result.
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
public final class UturnApplicationModule_BiosManagerFactory implements Factory<BiosLocator> {
  /**
   * Resolved once per get(), so each call feeds the module method whatever StorageManager2 the
   * provider returns at that moment.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_BiosManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public BiosLocator get() {
    return biosManager(directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_BiosManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_BiosManagerFactory(directoriesManagerProvider);
  }

  public static BiosLocator biosManager(StorageManager2 directoriesManager) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.biosManager(directoriesManager));
  }
}
