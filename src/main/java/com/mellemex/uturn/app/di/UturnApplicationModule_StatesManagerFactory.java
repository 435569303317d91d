/*
 * Supplies StatesManager to the dependency graph. get() takes a StorageManager2 from the stored
 * provider, hands it to UturnApplicationModule.statesManager, and null-checks the result before
 * returning it.
 */
package com.mellemex.uturn.app.di;

import app.storage3.StorageManager2;

import com.mellemex.uturn.lib.saves.StatesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is only recorded here as metadata. get() builds a new StatesManager on each
 * call, so a single shared instance depends on whatever wraps this factory caching it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_StatesManagerFactory implements Factory<StatesManager> {
  /**
   * The constructor only stores this provider. The StorageManager2 is fetched on each get() call.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private UturnApplicationModule_StatesManagerFactory(
      Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public StatesManager get() {
    return statesManager(directoriesManagerProvider.get());
  }

  public static UturnApplicationModule_StatesManagerFactory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new UturnApplicationModule_StatesManagerFactory(directoriesManagerProvider);
  }

  public static StatesManager statesManager(StorageManager2 directoriesManager) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null StatesManager fails here and never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.statesManager(directoriesManager));
  }
}
