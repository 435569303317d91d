/*
 * Creates GarvaRiaViewModel instances from five dependencies. create stores the providers, and
 * get() draws a fresh value from each and passes them to newInstance, which runs the constructor.
 * Nothing is cached, so each get() returns a new view model. Whether the dependencies themselves
 * are shared depends on how their providers are bound.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import kotlinx.coroutines.CoroutineDispatcher;

import com.mellemex.uturn.app.mobile.feature.multiplayer.GarvaRiaViewModel;

import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.LanDiscoveryPrefs;
import app.lan.LanLaunchRequests;

import app.lan2.LanRendezvous;

/**
 * The IoDispatcher qualifier applies to the ioDispatcher dependency. An unqualified CoroutineDispatcher binding
 * does not satisfy it.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class GarvaRiaViewModel_Factory implements Factory<GarvaRiaViewModel> {
  private final Provider<LanRendezvous> managerProvider;

  private final Provider<LanDiscoveryPrefs> preferencesProvider;

  private final Provider<LanGameResolver> preparationProvider;

  private final Provider<LanLaunchRequests> requestsProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private, so only create builds this factory. The providers are kept without null checks, so a
   * null one fails only when get() runs.
   */
  private GarvaRiaViewModel_Factory(Provider<LanRendezvous> managerProvider,
      Provider<LanDiscoveryPrefs> preferencesProvider,
      Provider<LanGameResolver> preparationProvider,
      Provider<LanLaunchRequests> requestsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.managerProvider = managerProvider;
    this.preferencesProvider = preferencesProvider;
    this.preparationProvider = preparationProvider;
    this.requestsProvider = requestsProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public GarvaRiaViewModel get() {
    // Each get() builds a new GarvaRiaViewModel and queries all five providers left to right, in
    // constructor order.
    return newInstance(managerProvider.get(), preferencesProvider.get(), preparationProvider.get(), requestsProvider.get(), ioDispatcherProvider.get());
  }

  public static GarvaRiaViewModel_Factory create(Provider<LanRendezvous> managerProvider,
      Provider<LanDiscoveryPrefs> preferencesProvider,
      Provider<LanGameResolver> preparationProvider, Provider<LanLaunchRequests> requestsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Each call makes a new factory around the given providers; no instance is shared.
    return new GarvaRiaViewModel_Factory(managerProvider, preferencesProvider, preparationProvider, requestsProvider, ioDispatcherProvider);
  }

  /**
   * This static entry bypasses the providers. Callers pass ready values, so the IoDispatcher
   * qualifier is not enforced here and any CoroutineDispatcher is accepted.
   */
  public static GarvaRiaViewModel newInstance(LanRendezvous manager,
      LanDiscoveryPrefs preferences, LanGameResolver preparation, LanLaunchRequests requests,
      CoroutineDispatcher ioDispatcher) {
    return new GarvaRiaViewModel(manager, preferences, preparation, requests, ioDispatcher);
  }
}
