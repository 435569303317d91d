/*
 * Supplies SybeNoStorage objects that are built as SybeNoInstaller. create stores six providers:
 * Context, dispatcher, RetrogradeDatabase, StorageManager2, LibraryImportDescriptorStore and
 * LibraryScanCoordinator. Each get() reads all six in that order and passes them to newInstance,
 * which calls the SybeNoInstaller constructor. Callers see only the SybeNoStorage type.
 */
package com.mellemex.uturn.app.shared.sybeno;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore;
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.alralin.SybeNoInstaller;
import app.alralin.SybeNoStorage;

import app.storage3.StorageManager2;

/**
 * Six dependencies, of which only Context and CoroutineDispatcher are qualified. Singleton is metadata
 * only; each get() constructs a new SybeNoStorage.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class SybeNoStorage_Factory implements Factory<SybeNoStorage> {
  // Provides the application Context, the first constructor argument.
  private final Provider<Context> contextProvider;

  // Provides the IoDispatcher-qualified dispatcher, passed second.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Provides the RetrogradeDatabase, passed third.
  private final Provider<RetrogradeDatabase> databaseProvider;

  // Provides the StorageManager2, passed as directories.
  private final Provider<StorageManager2> directoriesProvider;

  // Provides the LibraryImportDescriptorStore, passed as descriptors.
  private final Provider<LibraryImportDescriptorStore> descriptorsProvider;

  // Provides the LibraryScanCoordinator, passed last under the name maintenance.
  private final Provider<LibraryScanCoordinator> maintenanceProvider;

  // The constructor is private, so create is the only way to build the factory.
  private SybeNoStorage_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RetrogradeDatabase> databaseProvider,
      Provider<StorageManager2> directoriesProvider,
      Provider<LibraryImportDescriptorStore> descriptorsProvider,
      Provider<LibraryScanCoordinator> maintenanceProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.databaseProvider = databaseProvider;
    this.directoriesProvider = directoriesProvider;
    this.descriptorsProvider = descriptorsProvider;
    this.maintenanceProvider = maintenanceProvider;
  }

  @Override
  public SybeNoStorage get() {
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), databaseProvider.get(), directoriesProvider.get(), descriptorsProvider.get(), maintenanceProvider.get());
  }

  // Only stores the six providers; none is read until get().
  public static SybeNoStorage_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<RetrogradeDatabase> databaseProvider,
      Provider<StorageManager2> directoriesProvider,
      Provider<LibraryImportDescriptorStore> descriptorsProvider,
      Provider<LibraryScanCoordinator> maintenanceProvider) {
    return new SybeNoStorage_Factory(contextProvider, ioDispatcherProvider, databaseProvider, directoriesProvider, descriptorsProvider, maintenanceProvider);
  }

  // The declared return type is SybeNoStorage, but the object built is a SybeNoInstaller. This
  // compiles only because SybeNoInstaller is a SybeNoStorage type, and it means callers cannot
  // reach SybeNoInstaller-specific members without a cast.
  public static SybeNoStorage newInstance(Context context, CoroutineDispatcher ioDispatcher,
      RetrogradeDatabase database, StorageManager2 directories,
      LibraryImportDescriptorStore descriptors, LibraryScanCoordinator maintenance) {
    // Values are passed by position, so this order must match the SybeNoInstaller constructor:
    // context, dispatcher, database, directories, descriptors, maintenance.
    return new SybeNoInstaller(context, ioDispatcher, database, directories, descriptors, maintenance);
  }
}
