/*
 * Supplies DatabaseDirectoryProvider objects to Dagger, building each one from a StorageManager2
 * taken from the stored provider. create keeps the provider, and newInstance runs the constructor.
 */
package com.mellemex.uturn.app.shared.library;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

/**
 * Unscoped and unqualified: each get resolves the StorageManager2 again and returns a new
 * DatabaseDirectoryProvider.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LibraryDirectoryLayout_Factory implements Factory<DatabaseDirectoryProvider> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private LibraryDirectoryLayout_Factory(Provider<StorageManager2> directoriesManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
  }

  @Override
  public DatabaseDirectoryProvider get() {
    return newInstance(directoriesManagerProvider.get());
  }

  public static LibraryDirectoryLayout_Factory create(
      Provider<StorageManager2> directoriesManagerProvider) {
    return new LibraryDirectoryLayout_Factory(directoriesManagerProvider);
  }

  /**
   * Builds the object from a StorageManager2 that is already resolved, with no provider involved.
   */
  public static DatabaseDirectoryProvider newInstance(StorageManager2 directoriesManager) {
    return new DatabaseDirectoryProvider(directoriesManager);
  }
}
