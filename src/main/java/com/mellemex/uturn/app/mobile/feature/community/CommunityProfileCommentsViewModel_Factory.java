/*
 * Builds ProfileCommentsViewModel instances for Hilt from five dependencies. Providers are
 * captured at creation and resolved together inside get(), then passed to newInstance, which calls
 * the view model's constructor in the same order. The factory keeps no instance, so each get()
 * yields a new view model and a new set of resolved dependencies. The application Context comes
 * last in the argument list, which differs from the other community view model factories.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import app.session2.SessionManager;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.ui.ProfileCommentsViewModel;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CommunityProfileCommentsViewModel_Factory implements Factory<ProfileCommentsViewModel> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  /**
   * This is the only community factory shown that takes ApiService but neither RomUrlResolver nor
   * RetrogradeDatabase.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Qualified as ApplicationContext, so it supplies the application Context rather than a
   * shorter-lived one.
   */
  private final Provider<Context> appContextProvider;

  private CommunityProfileCommentsViewModel_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<Context> appContextProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.performanceTracerProvider = performanceTracerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ProfileCommentsViewModel get() {
    // All five providers are resolved on every call in the exact order newInstance expects.
    // Reordering them here without changing newInstance would mismatch types or, for same-typed
    // pairs, wiring.
    return newInstance(apolloClientProvider.get(), performanceTracerProvider.get(), apiServiceProvider.get(), sessionManagerProvider.get(), appContextProvider.get());
  }

  public static CommunityProfileCommentsViewModel_Factory create(
      Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<Context> appContextProvider) {
    // A static creation point that wraps the private constructor. It only stores the providers.
    return new CommunityProfileCommentsViewModel_Factory(apolloClientProvider, performanceTracerProvider, apiServiceProvider, sessionManagerProvider, appContextProvider);
  }

  public static ProfileCommentsViewModel newInstance(ApolloClient apolloClient,
      RecorderFactory performanceTracer, ApiService apiService, SessionManager sessionManager,
      Context appContext) {
    // Passes the resolved dependencies straight to the view model constructor. No validation
    // happens here, so a null from any provider reaches the view model unchanged.
    return new ProfileCommentsViewModel(apolloClient, performanceTracer, apiService, sessionManager, appContext);
  }
}
