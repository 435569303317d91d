/*
 * Assembles a GameAvailabilityTracker from a LanRendezvous, the LanDiscoveryPrefs, a
 * LanGameResolver and the IO CoroutineDispatcher. create() stores the providers, get() resolves
 * them in that order once per call, and newInstance() runs the constructor. The factory keeps no
 * instance.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.GameAvailabilityTracker;
import app.lan.LanDiscoveryPrefs;

import app.lan2.LanRendezvous;

/**
 * Singleton-scoped, and only the CoroutineDispatcher is qualified (IoDispatcher). The LanRendezvous, preferences
 * and preparation come from plain bindings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class LanLibraryAvailabilityStore_Factory implements Factory<GameAvailabilityTracker> {
  /**
   * The foreground coordinator factory takes the same LanRendezvous type, also under the name
   * manager.
   */
  private final Provider<LanRendezvous> managerProvider;

  /**
   * LanDiscoveryPrefs is the type that LanDiscoveryPreferences_Factory builds from the application
   * Context.
   */
  private final Provider<LanDiscoveryPrefs> preferencesProvider;

  /**
   * The same LanGameResolver type is requested by the launch and foreground coordinators.
   */
  private final Provider<LanGameResolver> preparationProvider;

  /**
   * The IoDispatcher-qualified binding, as the class metadata records, despite the plain field
   * name.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LanLibraryAvailabilityStore_Factory(Provider<LanRendezvous> managerProvider,
      Provider<LanDiscoveryPrefs> preferencesProvider,
      Provider<LanGameResolver> preparationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.managerProvider = managerProvider;
    this.preferencesProvider = preferencesProvider;
    this.preparationProvider = preparationProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GameAvailabilityTracker get() {
    // Unlike the foreground factory, preferences comes before preparation here, because each
    // factory follows its own constructor's order.
    return newInstance(managerProvider.get(), preferencesProvider.get(), preparationProvider.get(), dispatcherProvider.get());
  }

  public static LanLibraryAvailabilityStore_Factory create(
      Provider<LanRendezvous> managerProvider,
      Provider<LanDiscoveryPrefs> preferencesProvider,
      Provider<LanGameResolver> preparationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LanLibraryAvailabilityStore_Factory(managerProvider, preferencesProvider, preparationProvider, dispatcherProvider);
  }

  /**
   * Argument order is manager, preferences, preparation, dispatcher, matching the
   * GameAvailabilityTracker constructor; all four types are distinct.
   */
  public static GameAvailabilityTracker newInstance(LanRendezvous manager,
      LanDiscoveryPrefs preferences, LanGameResolver preparation, CoroutineDispatcher dispatcher) {
    return new GameAvailabilityTracker(manager, preferences, preparation, dispatcher);
  }
}
