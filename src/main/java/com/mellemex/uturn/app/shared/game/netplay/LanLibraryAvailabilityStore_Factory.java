package com.mellemex.uturn.app.shared.game.netplay;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import lan.LanLibraryAvailabilityStore;
import lan.LanDiscoveryPreferences;

import app.lan2.LanRendezvous;

/**
 * Singleton-scoped, and only the CoroutineDispatcher is qualified (IoDispatcher). The LanRendezvous, preferences
 * and preparation come from plain bindings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class LanLibraryAvailabilityStore_Factory implements Factory<LanLibraryAvailabilityStore> {
  private final Provider<LanRendezvous> managerProvider;

  private final Provider<LanDiscoveryPreferences> preferencesProvider;

  /**
   * The same LanGamePreparationImpl type is requested by the launch and foreground coordinators.
   */
  private final Provider<LanGamePreparationImpl> preparationProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LanLibraryAvailabilityStore_Factory(Provider<LanRendezvous> managerProvider,
      Provider<LanDiscoveryPreferences> preferencesProvider,
      Provider<LanGamePreparationImpl> preparationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.managerProvider = managerProvider;
    this.preferencesProvider = preferencesProvider;
    this.preparationProvider = preparationProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LanLibraryAvailabilityStore get() {
    // The four providers are resolved left to right per call. If any one throws, no store is
    // built.
    return newInstance(managerProvider.get(), preferencesProvider.get(), preparationProvider.get(), dispatcherProvider.get());
  }

  public static LanLibraryAvailabilityStore_Factory create(
      Provider<LanRendezvous> managerProvider,
      Provider<LanDiscoveryPreferences> preferencesProvider,
      Provider<LanGamePreparationImpl> preparationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LanLibraryAvailabilityStore_Factory(managerProvider, preferencesProvider, preparationProvider, dispatcherProvider);
  }

  /**
   * Arguments are passed by position. This order differs from LanForegroundCoordinator's
   * (preferences before preparation here), so do not copy call sites between them.
   */
  public static LanLibraryAvailabilityStore newInstance(LanRendezvous manager,
      LanDiscoveryPreferences preferences, LanGamePreparationImpl preparation, CoroutineDispatcher dispatcher) {
    return new LanLibraryAvailabilityStore(manager, preferences, preparation, dispatcher);
  }
}
