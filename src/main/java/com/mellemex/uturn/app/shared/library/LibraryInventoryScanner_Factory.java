/*
 * Supplies LibraryScanner objects. It pulls an application Context, StorageManager2,
 * DatabaseDirectoryProvider, RetrogradeDatabase, LibraryImportDescriptorStore and
 * DatabaseChangeObserver from six providers and passes them to the constructor. The static create
 * method wires the providers once. Each later get then builds a fresh scanner, because no scope is
 * declared.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

/**
 * The qualifier entry records that the Context dependency is bound under the application-context
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LibraryInventoryScanner_Factory implements Factory<LibraryScanner> {
  /**
   * Supplies the application-qualified Context, which becomes the scanner's first constructor
   * argument.
   */
  private final Provider<Context> contextProvider;

  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<DatabaseDirectoryProvider> directoryLayoutProvider;

  private final Provider<RetrogradeDatabase> databaseProvider;

  private final Provider<LibraryImportDescriptorStore> descriptorStoreProvider;

  private final Provider<DatabaseChangeObserver> filesystemObserverProvider;

  private LibraryInventoryScanner_Factory(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<DatabaseDirectoryProvider> directoryLayoutProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<LibraryImportDescriptorStore> descriptorStoreProvider,
      Provider<DatabaseChangeObserver> filesystemObserverProvider) {
    this.contextProvider = contextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.directoryLayoutProvider = directoryLayoutProvider;
    this.databaseProvider = databaseProvider;
    this.descriptorStoreProvider = descriptorStoreProvider;
    this.filesystemObserverProvider = filesystemObserverProvider;
  }

  @Override
  public LibraryScanner get() {
    // Every provider is queried on each call, in constructor order, so a provider that throws
    // stops construction before any scanner exists.
    return newInstance(contextProvider.get(), directoriesManagerProvider.get(), directoryLayoutProvider.get(), databaseProvider.get(), descriptorStoreProvider.get(), filesystemObserverProvider.get());
  }

  public static LibraryInventoryScanner_Factory create(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<DatabaseDirectoryProvider> directoryLayoutProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<LibraryImportDescriptorStore> descriptorStoreProvider,
      Provider<DatabaseChangeObserver> filesystemObserverProvider) {
    return new LibraryInventoryScanner_Factory(contextProvider, directoriesManagerProvider, directoryLayoutProvider, databaseProvider, descriptorStoreProvider, filesystemObserverProvider);
  }

  /**
   * Argument order must match LibraryScanner's constructor. The six values pass through with no
   * checks, so null handling is left to that constructor.
   */
  public static LibraryScanner newInstance(Context context,
      StorageManager2 directoriesManager, DatabaseDirectoryProvider directoryLayout,
      RetrogradeDatabase database, LibraryImportDescriptorStore descriptorStore,
      DatabaseChangeObserver filesystemObserver) {
    return new LibraryScanner(context, directoriesManager, directoryLayout, database, descriptorStore, filesystemObserver);
  }
}
