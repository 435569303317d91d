/*
 * Builds a SearchViewModel for Dagger from a SavedStateHandle, a TypesenseApiClient and an
 * EventTracker. create() captures the three providers, and get() resolves them left to right and
 * hands the values to newInstance(). newInstance() can also build the view model alone when the
 * three values are already in hand.
 */
package com.mellemex.uturn.app.mobile.feature.unifiedsearch;

import app.push.EventTracker;

import app.search.SearchViewModel;
import app.search.TypesenseApiClient;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata: none of the three inputs is qualified, and the view model is
 * unscoped, so get() returns a new SearchViewModel on every call.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class UnifiedSearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TypesenseApiClient> clientProvider;

  private final Provider<EventTracker> analyticsTrackerProvider;

  private UnifiedSearchViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TypesenseApiClient> clientProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.clientProvider = clientProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public SearchViewModel get() {
    // If any provider throws, the later providers are not asked and no view model is built.
    return newInstance(savedStateHandleProvider.get(), clientProvider.get(), analyticsTrackerProvider.get());
  }

  public static UnifiedSearchViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<TypesenseApiClient> clientProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    return new UnifiedSearchViewModel_Factory(savedStateHandleProvider, clientProvider, analyticsTrackerProvider);
  }

  public static SearchViewModel newInstance(SavedStateHandle savedStateHandle, TypesenseApiClient client,
      EventTracker analyticsTracker) {
    return new SearchViewModel(savedStateHandle, client, analyticsTracker);
  }
}
