/*
 * Builds StatesManager from a StorageManager2 by calling the module's Companion.statesManager
 * method, with one StorageManager2 lookup per get call. The empty qualifier metadata shows that no
 * dependency here is qualified.
 */
package com.mellemex.uturn.app.di;

import com.mellemex.uturn.lib.saves.StatesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_Companion_StatesManagerFactory implements Factory<StatesManager> {
  /**
   * Holds the StorageManager2 provider; it is not called until get runs, so creating the factory
   * resolves nothing.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_Companion_StatesManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public StatesManager get() {
    return statesManager(directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_Companion_StatesManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_Companion_StatesManagerFactory(directoriesManagerProvider);
  }

  public static StatesManager statesManager(StorageManager2 directoriesManager) {
    // A null StatesManager from the module method becomes a NullPointerException here rather than
    // a null injection.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.statesManager(directoriesManager));
  }
}
