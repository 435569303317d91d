/*
 * Supplies the StartupManager by gathering nine dependencies: the application Context, storage and
 * database helpers, a cheat database manager, an application-wide coroutine scope and an IO
 * dispatcher. get fetches eight of them immediately from their providers and passes the
 * LibraryScanCoordinator provider through only as a Lazy handle. It then calls newInstance, the
 * single place the StartupManager constructor is invoked. create is the way to obtain this
 * factory, since its constructor is private.
 */
package com.mellemex.uturn.app.shared.startup;

import app.library.startup.StartupManager;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import com.mellemex.uturn.app.shared.library.DatabaseChangeObserver;
import com.mellemex.uturn.app.shared.library.DatabaseRepairer;
import com.mellemex.uturn.app.shared.library.LibraryMaintenanceScheduler;
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.bios2.GarranixCheatDatabaseManager;

import app.storage3.StorageManager2;

/**
 * The Singleton scope is recorded for the component, but this class itself builds a new
 * StartupManager each time get is called. The two qualifiers mark the Context as the application
 * context and the CoroutineDispatcher as the one bound under IoDispatcher, so swapping in an
 * unqualified binding would change which objects arrive.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class MainProcessStartupCoordinator_Factory implements Factory<StartupManager> {
  private final Provider<Context> contextProvider;

  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<DatabaseChangeObserver> filesystemObserverProvider;

  // Never queried directly by this class; get hands it to DoubleCheck.lazy instead.
  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider;

  private final Provider<DatabaseRepairer> databaseRepairManagerProvider;

  private final Provider<GarranixCheatDatabaseManager> garranixCheatDatabaseManagerProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private MainProcessStartupCoordinator_Factory(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<DatabaseChangeObserver> filesystemObserverProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider,
      Provider<DatabaseRepairer> databaseRepairManagerProvider,
      Provider<GarranixCheatDatabaseManager> garranixCheatDatabaseManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.filesystemObserverProvider = filesystemObserverProvider;
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.maintenanceSchedulerProvider = maintenanceSchedulerProvider;
    this.databaseRepairManagerProvider = databaseRepairManagerProvider;
    this.garranixCheatDatabaseManagerProvider = garranixCheatDatabaseManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public StartupManager get() {
    // DoubleCheck.lazy defers the coordinator: nothing is built until StartupManager first calls
    // get on the Lazy, and after that the same Lazy keeps returning the object it got the first
    // time. Replacing it with a plain get call here would construct the coordinator as soon as the
    // StartupManager is built. The other arguments are fetched now, in constructor order.
    return newInstance(contextProvider.get(), directoriesManagerProvider.get(), filesystemObserverProvider.get(), DoubleCheck.lazy(maintenanceCoordinatorProvider), maintenanceSchedulerProvider.get(), databaseRepairManagerProvider.get(), garranixCheatDatabaseManagerProvider.get(), applicationScopeProvider.get(), ioDispatcherProvider.get());
  }

  public static MainProcessStartupCoordinator_Factory create(Provider<Context> contextProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<DatabaseChangeObserver> filesystemObserverProvider,
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<LibraryMaintenanceScheduler> maintenanceSchedulerProvider,
      Provider<DatabaseRepairer> databaseRepairManagerProvider,
      Provider<GarranixCheatDatabaseManager> garranixCheatDatabaseManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MainProcessStartupCoordinator_Factory(contextProvider, directoriesManagerProvider, filesystemObserverProvider, maintenanceCoordinatorProvider, maintenanceSchedulerProvider, databaseRepairManagerProvider, garranixCheatDatabaseManagerProvider, applicationScopeProvider, ioDispatcherProvider);
  }

  // Takes the coordinator as a Lazy rather than a direct value, so callers building a
  // StartupManager by hand must wrap theirs.
  public static StartupManager newInstance(Context context,
      StorageManager2 directoriesManager, DatabaseChangeObserver filesystemObserver,
      Lazy<LibraryScanCoordinator> maintenanceCoordinator,
      LibraryMaintenanceScheduler maintenanceScheduler,
      DatabaseRepairer databaseRepairManager,
      GarranixCheatDatabaseManager garranixCheatDatabaseManager, CoroutineScope applicationScope,
      CoroutineDispatcher ioDispatcher) {
    return new StartupManager(context, directoriesManager, filesystemObserver, maintenanceCoordinator, maintenanceScheduler, databaseRepairManager, garranixCheatDatabaseManager, applicationScope, ioDispatcher);
  }
}
