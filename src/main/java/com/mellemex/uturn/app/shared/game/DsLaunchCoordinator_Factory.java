/*
 * Builds DsLaunchCoordinator from five providers. create stores them, and get() pulls one value
 * from each and forwards them to newInstance, which calls the constructor in the same order.
 */
package com.mellemex.uturn.app.shared.game;

import kotlinx.coroutines.CoroutineDispatcher;

import app.launch2.DsLaunchCoordinator;
import app.storage3.StorageManager2;
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gamefiles.GameFileResolver;

/**
 * The Singleton scope metadata belongs to the binding; get() creates a new coordinator on each
 * call, so any sharing must come from the component holding this factory. The dispatcher must be
 * the IoDispatcher-qualified one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class DsLaunchCoordinator_Factory implements Factory<DsLaunchCoordinator> {
  /**
   * Supplies a LibraryScanCoordinator, which the constructor receives as maintenanceCoordinator.
   */
  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  /**
   * Supplies the StorageManager2 passed as directoriesManager.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<RetrogradeDatabase> databaseProvider;

  /**
   * Supplies the GameFileResolver passed to the constructor as its fourth argument.
   */
  private final Provider<GameFileResolver> gameFileResolverProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private DsLaunchCoordinator_Factory(
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<GameFileResolver> gameFileResolverProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.databaseProvider = databaseProvider;
    this.gameFileResolverProvider = gameFileResolverProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DsLaunchCoordinator get() {
    // Providers are called left to right, one time each per call; an exception from any of them
    // stops construction before the later providers run.
    return newInstance(maintenanceCoordinatorProvider.get(), directoriesManagerProvider.get(), databaseProvider.get(), gameFileResolverProvider.get(), ioDispatcherProvider.get());
  }

  public static DsLaunchCoordinator_Factory create(
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<GameFileResolver> gameFileResolverProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DsLaunchCoordinator_Factory(maintenanceCoordinatorProvider, directoriesManagerProvider, databaseProvider, gameFileResolverProvider, ioDispatcherProvider);
  }

  /**
   * Builds a coordinator from ready values. The order must stay maintenanceCoordinator,
   * directoriesManager, database, gameFileResolver, ioDispatcher to match the constructor.
   */
  public static DsLaunchCoordinator newInstance(
      LibraryScanCoordinator maintenanceCoordinator, StorageManager2 directoriesManager,
      RetrogradeDatabase database, GameFileResolver gameFileResolver, CoroutineDispatcher ioDispatcher) {
    return new DsLaunchCoordinator(maintenanceCoordinator, directoriesManager, database, gameFileResolver, ioDispatcher);
  }
}
