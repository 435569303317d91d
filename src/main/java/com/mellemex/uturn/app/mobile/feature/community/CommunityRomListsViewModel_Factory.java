/*
 * Builds a RomListViewModel from five providers, among them a SavedStateHandle and a Context under
 * the application-context qualifier. create stores the providers, get pulls one value from each on
 * every call, and newInstance passes them straight to the constructor, so each get yields a new
 * view model.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import app.session.RomUrlResolver;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.ui.RomListViewModel;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class CommunityRomListsViewModel_Factory implements Factory<RomListViewModel> {
  // First in every parameter list because it is the first argument of the RomListViewModel
  // constructor.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<Context> appContextProvider;

  // Private; create is the only way in, and it simply forwards the five providers.
  private CommunityRomListsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<Context> appContextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.performanceTracerProvider = performanceTracerProvider;
    this.baseGenProvider = baseGenProvider;
    this.appContextProvider = appContextProvider;
  }

  // Each provider is called once per get, left to right; a failure in one aborts the build.
  @Override
  public RomListViewModel get() {
    return newInstance(savedStateHandleProvider.get(), apolloClientProvider.get(), performanceTracerProvider.get(), baseGenProvider.get(), appContextProvider.get());
  }

  // No provider is invoked here, so creating the factory is cheap and resolves nothing.
  public static CommunityRomListsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<Context> appContextProvider) {
    return new CommunityRomListsViewModel_Factory(savedStateHandleProvider, apolloClientProvider, performanceTracerProvider, baseGenProvider, appContextProvider);
  }

  // Argument order must match the RomListViewModel constructor: savedStateHandle, apolloClient,
  // performanceTracer, baseGen, appContext.
  public static RomListViewModel newInstance(SavedStateHandle savedStateHandle, ApolloClient apolloClient,
      RecorderFactory performanceTracer, RomUrlResolver baseGen, Context appContext) {
    return new RomListViewModel(savedStateHandle, apolloClient, performanceTracer, baseGen, appContext);
  }
}
