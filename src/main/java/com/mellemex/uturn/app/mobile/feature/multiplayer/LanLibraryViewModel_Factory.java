/*
 * Builds LanLibraryViewModel, imported from app.garvaria, from a GameAvailabilityTracker and a
 * LanLaunchRequests. get() takes one value from each stored provider, availability first, and
 * passes them to newInstance. newInstance calls the constructor, so each get() returns a new view
 * model.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import app.garvaria.LanLibraryViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.GameAvailabilityTracker;
import app.lan.LanLaunchRequests;

/**
 * The empty qualifier and scope metadata mean neither dependency is qualified and the binding is
 * unscoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanLibraryViewModel_Factory implements Factory<LanLibraryViewModel> {
  private final Provider<GameAvailabilityTracker> availabilityProvider;

  private final Provider<LanLaunchRequests> requestsProvider;

  private LanLibraryViewModel_Factory(Provider<GameAvailabilityTracker> availabilityProvider,
      Provider<LanLaunchRequests> requestsProvider) {
    this.availabilityProvider = availabilityProvider;
    this.requestsProvider = requestsProvider;
  }

  @Override
  public LanLibraryViewModel get() {
    return newInstance(availabilityProvider.get(), requestsProvider.get());
  }

  public static LanLibraryViewModel_Factory create(
      Provider<GameAvailabilityTracker> availabilityProvider,
      Provider<LanLaunchRequests> requestsProvider) {
    return new LanLibraryViewModel_Factory(availabilityProvider, requestsProvider);
  }

  /**
   * This static entry skips the providers, and the argument order must match the constructor's.
   */
  public static LanLibraryViewModel newInstance(GameAvailabilityTracker availability,
      LanLaunchRequests requests) {
    return new LanLibraryViewModel(availability, requests);
  }
}
