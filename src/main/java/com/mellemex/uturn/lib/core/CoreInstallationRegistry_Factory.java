/*
 * Dagger factory producing a CoreVersionManager from a single StorageManager2 provider. create
 * stores the provider, and each get resolves it and constructs the manager.
 */
package com.mellemex.uturn.lib.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoreVersionManager;

import app.storage3.StorageManager2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreInstallationRegistry_Factory implements Factory<CoreVersionManager> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private CoreInstallationRegistry_Factory(Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  /**
   * Resolves the provider anew on each call and returns a new CoreVersionManager each time,
   * despite the Singleton scope metadata.
   */
  @Override
  public CoreVersionManager get() {
    return newInstance(directoriesManagerProvider.get());
  }

  public static CoreInstallationRegistry_Factory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new CoreInstallationRegistry_Factory(directoriesManagerProvider);
  }

  /**
   * Bypasses providers and takes the StorageManager2 directly.
   */
  public static CoreVersionManager newInstance(StorageManager2 directoriesManager) {
    return new CoreVersionManager(directoriesManager);
  }
}
