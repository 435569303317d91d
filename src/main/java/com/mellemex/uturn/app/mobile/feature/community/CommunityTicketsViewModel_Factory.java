/*
 * Builds a TicketsViewModel from four providers: an ApolloClient, a RecorderFactory, a
 * SessionManager and a Context under the application-context qualifier. create stores the
 * providers, get reads one value from each in constructor order on every call, and newInstance
 * calls the constructor, so every get returns a fresh view model.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import app.session2.SessionManager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.ui.TicketsViewModel;

/**
 * The qualifier listed here means appContextProvider must come from the ApplicationContext
 * binding, not any Context.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class CommunityTicketsViewModel_Factory implements Factory<TicketsViewModel> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> appContextProvider;

  // Private so that construction goes through create.
  private CommunityTicketsViewModel_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> appContextProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.performanceTracerProvider = performanceTracerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  // Calls all four providers on each call, in declaration order; an exception from any of them
  // means no view model is returned.
  @Override
  public TicketsViewModel get() {
    return newInstance(apolloClientProvider.get(), performanceTracerProvider.get(), sessionManagerProvider.get(), appContextProvider.get());
  }

  // Only stores the providers; nothing is resolved until get.
  public static CommunityTicketsViewModel_Factory create(
      Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> appContextProvider) {
    return new CommunityTicketsViewModel_Factory(apolloClientProvider, performanceTracerProvider, sessionManagerProvider, appContextProvider);
  }

  // Parameter order follows the TicketsViewModel constructor, so reordering either side breaks
  // this call.
  public static TicketsViewModel newInstance(ApolloClient apolloClient,
      RecorderFactory performanceTracer, SessionManager sessionManager, Context appContext) {
    return new TicketsViewModel(apolloClient, performanceTracer, sessionManager, appContext);
  }
}
