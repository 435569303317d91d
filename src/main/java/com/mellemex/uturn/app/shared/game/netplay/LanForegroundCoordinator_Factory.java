/*
 * Assembles a LanGameObserver from a LanRendezvous, a LanGameResolver, the LanDiscoveryPrefs and
 * the IO CoroutineDispatcher. create() stores the four providers, get() resolves each one once per
 * call in constructor order, and newInstance() does the construction. The factory holds no
 * instance of its own, so each get() call yields a new object.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.LanDiscoveryPrefs;
import app.lan.LanGameObserver;

import app.lan2.LanRendezvous;

/**
 * Singleton-scoped, and only the CoroutineDispatcher is qualified (IoDispatcher). The other three dependencies are
 * plain bindings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class LanForegroundCoordinator_Factory implements Factory<LanGameObserver> {
  private final Provider<LanRendezvous> managerProvider;

  /**
   * Named preparation but typed LanGameResolver; the launch factory and the availability tracker
   * factory in this package request the same type.
   */
  private final Provider<LanGameResolver> preparationProvider;

  private final Provider<LanDiscoveryPrefs> preferencesProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private LanForegroundCoordinator_Factory(Provider<LanRendezvous> managerProvider,
      Provider<LanGameResolver> preparationProvider,
      Provider<LanDiscoveryPrefs> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.managerProvider = managerProvider;
    this.preparationProvider = preparationProvider;
    this.preferencesProvider = preferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public LanGameObserver get() {
    // The four providers are called left to right, in the positional order newInstance() expects.
    // All four types differ, so a misordered argument fails to compile rather than passing the
    // wrong object.
    return newInstance(managerProvider.get(), preparationProvider.get(), preferencesProvider.get(), ioDispatcherProvider.get());
  }

  public static LanForegroundCoordinator_Factory create(
      Provider<LanRendezvous> managerProvider,
      Provider<LanGameResolver> preparationProvider,
      Provider<LanDiscoveryPrefs> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new LanForegroundCoordinator_Factory(managerProvider, preparationProvider, preferencesProvider, ioDispatcherProvider);
  }

  /**
   * Positions map straight onto the LanGameObserver constructor, with no checks or defaults added.
   */
  public static LanGameObserver newInstance(LanRendezvous manager,
      LanGameResolver preparation, LanDiscoveryPrefs preferences, CoroutineDispatcher ioDispatcher) {
    return new LanGameObserver(manager, preparation, preferences, ioDispatcher);
  }
}
