/*
 * Builds a Ps2LaunchCoordinator for Dagger from six dependencies. These are the library scan
 * coordinator, the database, a game file resolver, a cache file finder, the last disc store and an
 * I/O dispatcher. create stores the providers. get resolves each one and passes the results to
 * newInstance, which is the only place the constructor is called. The scope metadata marks the
 * binding as a singleton, so the component can hold one coordinator, while each direct get on this
 * factory builds a new one.
 */
package com.mellemex.uturn.app.shared.game;

import com.mellemex.uturn.app.shared.library.CacheFileFinder;
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import kotlinx.coroutines.CoroutineDispatcher;

import app.launch2.LastDiscStore;
import app.launch2.Ps2LaunchCoordinator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import gamefiles.GameFileResolver;

/**
 * The IoDispatcher qualifier picks which CoroutineDispatcher binding is passed as the last constructor
 * argument. An unqualified binding of that type is not used here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class Ps2LaunchCoordinator_Factory implements Factory<Ps2LaunchCoordinator> {
  private final Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider;

  private final Provider<RetrogradeDatabase> databaseProvider;

  private final Provider<GameFileResolver> gameFileResolverProvider;

  /**
   * The field is named localSplitDiscResolverProvider but supplies a CacheFileFinder. The type,
   * not the name, picks the binding.
   */
  private final Provider<CacheFileFinder> localSplitDiscResolverProvider;

  /**
   * Supplies a LastDiscStore, the same type that LastInsertedDiscStore_Factory builds.
   */
  private final Provider<LastDiscStore> discStoreProvider;

  /**
   * The qualified I/O dispatcher. The coordinator receives it as a constructor argument instead of
   * picking a dispatcher itself.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Ps2LaunchCoordinator_Factory(Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<GameFileResolver> gameFileResolverProvider,
      Provider<CacheFileFinder> localSplitDiscResolverProvider,
      Provider<LastDiscStore> discStoreProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.maintenanceCoordinatorProvider = maintenanceCoordinatorProvider;
    this.databaseProvider = databaseProvider;
    this.gameFileResolverProvider = gameFileResolverProvider;
    this.localSplitDiscResolverProvider = localSplitDiscResolverProvider;
    this.discStoreProvider = discStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public Ps2LaunchCoordinator get() {
    // The providers are called left to right in constructor order, and their results are passed by
    // position. Because all six types differ, a misplaced argument fails to compile.
    return newInstance(maintenanceCoordinatorProvider.get(), databaseProvider.get(), gameFileResolverProvider.get(), localSplitDiscResolverProvider.get(), discStoreProvider.get(), ioDispatcherProvider.get());
  }

  public static Ps2LaunchCoordinator_Factory create(
      Provider<LibraryScanCoordinator> maintenanceCoordinatorProvider,
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<GameFileResolver> gameFileResolverProvider,
      Provider<CacheFileFinder> localSplitDiscResolverProvider,
      Provider<LastDiscStore> discStoreProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new Ps2LaunchCoordinator_Factory(maintenanceCoordinatorProvider, databaseProvider, gameFileResolverProvider, localSplitDiscResolverProvider, discStoreProvider, ioDispatcherProvider);
  }

  /**
   * Builds a coordinator from ready objects, skipping the providers. The argument order matches
   * the Ps2LaunchCoordinator constructor.
   */
  public static Ps2LaunchCoordinator newInstance(LibraryScanCoordinator maintenanceCoordinator,
      RetrogradeDatabase database, GameFileResolver gameFileResolver,
      CacheFileFinder localSplitDiscResolver, LastDiscStore discStore,
      CoroutineDispatcher ioDispatcher) {
    return new Ps2LaunchCoordinator(maintenanceCoordinator, database, gameFileResolver, localSplitDiscResolver, discStore, ioDispatcher);
  }
}
