/*
 * Builds DreamcastLaunchCoordinator from five providers. create stores them, and get() takes one
 * value from each and passes them, in constructor order, to newInstance, which calls the
 * constructor.
 */
package com.mellemex.uturn.app.shared.game;

import kotlinx.coroutines.CoroutineDispatcher;

import app.launch2.DreamcastLaunchCoordinator;
import app.launch2.LastDiscStore;
import app.storage3.StorageManager2;
import com.mellemex.uturn.app.shared.library.CacheFileFinder;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope metadata describes the binding, but get() itself builds a new coordinator on
 * every call. Any single shared instance must come from the component that holds this factory. The
 * dispatcher is the IoDispatcher-qualified binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class DreamcastLaunchCoordinator_Factory implements Factory<DreamcastLaunchCoordinator> {
  private final Provider<RetrogradeDatabase> databaseProvider;

  /**
   * Supplies a StorageManager2, which reaches the constructor as directoriesManager.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  /**
   * Supplies a CacheFileFinder under the name localSplitDiscResolver.
   */
  private final Provider<CacheFileFinder> localSplitDiscResolverProvider;

  /**
   * Supplies the LastDiscStore passed as discStore.
   */
  private final Provider<LastDiscStore> discStoreProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private DreamcastLaunchCoordinator_Factory(Provider<RetrogradeDatabase> databaseProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<CacheFileFinder> localSplitDiscResolverProvider, Provider<LastDiscStore> discStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.localSplitDiscResolverProvider = localSplitDiscResolverProvider;
    this.discStoreProvider = discStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DreamcastLaunchCoordinator get() {
    // Calls all five providers left to right on every call; if one throws, no coordinator is
    // built.
    return newInstance(databaseProvider.get(), directoriesManagerProvider.get(), localSplitDiscResolverProvider.get(), discStoreProvider.get(), ioDispatcherProvider.get());
  }

  public static DreamcastLaunchCoordinator_Factory create(
      Provider<RetrogradeDatabase> databaseProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<CacheFileFinder> localSplitDiscResolverProvider,
      Provider<LastDiscStore> discStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DreamcastLaunchCoordinator_Factory(databaseProvider, directoriesManagerProvider, localSplitDiscResolverProvider, discStoreProvider, ioDispatcherProvider);
  }

  /**
   * Builds a coordinator directly from ready values, with the arguments in constructor order:
   * database, directoriesManager, localSplitDiscResolver, discStore, ioDispatcher.
   */
  public static DreamcastLaunchCoordinator newInstance(RetrogradeDatabase database,
      StorageManager2 directoriesManager, CacheFileFinder localSplitDiscResolver,
      LastDiscStore discStore, CoroutineDispatcher ioDispatcher) {
    return new DreamcastLaunchCoordinator(database, directoriesManager, localSplitDiscResolver, discStore, ioDispatcher);
  }
}
