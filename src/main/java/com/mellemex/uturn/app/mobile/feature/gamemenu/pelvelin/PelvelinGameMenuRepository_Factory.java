/*
 * Assembles a GameSessionRepository from a PelvelinStateStore, a LastDiscStore and two coroutine
 * dispatchers. The factory keeps one provider per dependency; get() resolves all four and hands
 * them to newInstance, which calls the repository constructor. Both dispatchers have the type
 * CoroutineDispatcher, and only the IoDispatcher and DefaultDispatcher qualifiers listed above
 * tell them apart. Provider position therefore decides which dispatcher goes into which
 * constructor slot.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin;

import kotlinx.coroutines.CoroutineDispatcher;

import app.pelvelin.input.GameSessionRepository;

import app.launch2.PelvelinStateStore;
import app.launch2.LastDiscStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata

@QualifierMetadata({
    "com.mellemex.uturn.app.di.IoDispatcher",
    "com.mellemex.uturn.app.di.DefaultDispatcher"
})
@DaggerGenerated
public final class PelvelinGameMenuRepository_Factory implements Factory<GameSessionRepository> {
  private final Provider<PelvelinStateStore> stateDiscStoreProvider;

  private final Provider<LastDiscStore> lastInsertedDiscStoreProvider;

  // Must be wired to the IoDispatcher binding. Both dispatcher providers share a type, so swapping
  // them in create still compiles but gives the repository the wrong dispatchers.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private PelvelinGameMenuRepository_Factory(Provider<PelvelinStateStore> stateDiscStoreProvider,
      Provider<LastDiscStore> lastInsertedDiscStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.stateDiscStoreProvider = stateDiscStoreProvider;
    this.lastInsertedDiscStoreProvider = lastInsertedDiscStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public GameSessionRepository get() {
    // All four providers are resolved left to right on every call, and a new repository is built
    // each time.
    return newInstance(stateDiscStoreProvider.get(), lastInsertedDiscStoreProvider.get(), ioDispatcherProvider.get(), defaultDispatcherProvider.get());
  }

  public static PelvelinGameMenuRepository_Factory create(
      Provider<PelvelinStateStore> stateDiscStoreProvider,
      Provider<LastDiscStore> lastInsertedDiscStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new PelvelinGameMenuRepository_Factory(stateDiscStoreProvider, lastInsertedDiscStoreProvider, ioDispatcherProvider, defaultDispatcherProvider);
  }

  // The argument order is state store, last-disc store, IO dispatcher, then default dispatcher,
  // the same order used throughout this class.
  public static GameSessionRepository newInstance(PelvelinStateStore stateDiscStore,
      LastDiscStore lastInsertedDiscStore, CoroutineDispatcher ioDispatcher,
      CoroutineDispatcher defaultDispatcher) {
    return new GameSessionRepository(stateDiscStore, lastInsertedDiscStore, ioDispatcher, defaultDispatcher);
  }
}
