/*
 * Supplies DatabaseChangeObserver objects to Dagger from a StorageManager2, a
 * LibraryImportDescriptorStore, a LibraryScanCoordinator and a CoroutineScope. create stores the
 * four providers. get resolves three of them at once but hands the coordinator over as a Lazy, so
 * the observer decides when the coordinator is actually created. newInstance then calls the
 * constructor with the four values.
 */
package com.mellemex.uturn.app.shared.library;

import kotlinx.coroutines.CoroutineScope;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

/**
 * The Singleton scope is metadata only. Each get on this class builds a new observer and a new
 * Lazy.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LibraryFilesystemObserver_Factory implements Factory<DatabaseChangeObserver> {
  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<LibraryImportDescriptorStore> descriptorStoreProvider;

  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private LibraryFilesystemObserver_Factory(
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<LibraryImportDescriptorStore> descriptorStoreProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.descriptorStoreProvider = descriptorStoreProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public DatabaseChangeObserver get() {
    // DoubleCheck.lazy defers the coordinator provider until the observer first calls get on the
    // Lazy, then returns that same coordinator on later calls through that Lazy. The other three
    // values are resolved before the observer exists.
    return newInstance(directoriesManagerProvider.get(), descriptorStoreProvider.get(), DoubleCheck.lazy(maintenanceCoordinatorProvider), applicationScopeProvider.get());
  }

  public static LibraryFilesystemObserver_Factory create(
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<LibraryImportDescriptorStore> descriptorStoreProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new LibraryFilesystemObserver_Factory(directoriesManagerProvider, descriptorStoreProvider, maintenanceCoordinatorProvider, applicationScopeProvider);
  }

  /**
   * Expects the coordinator already wrapped in a Lazy, so direct callers must supply one.
   */
  public static DatabaseChangeObserver newInstance(StorageManager2 directoriesManager,
      LibraryImportDescriptorStore descriptorStore,
      Lazy<LibraryScanCoordinator> maintenanceCoordinator, CoroutineScope applicationScope) {
    return new DatabaseChangeObserver(directoriesManager, descriptorStore, maintenanceCoordinator, applicationScope);
  }
}
