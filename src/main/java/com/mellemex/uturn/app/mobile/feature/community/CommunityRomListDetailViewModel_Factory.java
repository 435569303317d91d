/*
 * Creates a CommunityRomListDetailViewModel on every get call: create only stores the six
 * providers, get asks each for a value in constructor order and hands them to newInstance, which
 * calls the constructor. Nothing is cached here, so a second get builds a second view model, and
 * whether its dependencies are shared depends on how the providers' own bindings are scoped.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import app.session.RomUrlResolver;

import app.session2.SessionManager;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.ui.CommunityRomListDetailViewModel;

/**
 * Builds CommunityRomListDetailViewModel from six providers. appContextProvider must supply the Context bound
 * under the ApplicationContext qualifier listed above.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class CommunityRomListDetailViewModel_Factory implements Factory<CommunityRomListDetailViewModel> {
  // Kept as providers rather than values so that no dependency is resolved until get runs.
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  // baseGenProvider supplies the RomUrlResolver that becomes the fifth constructor argument.
  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<Context> appContextProvider;

  // Private so that instances come only from create.
  private CommunityRomListDetailViewModel_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<Context> appContextProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.performanceTracerProvider = performanceTracerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.baseGenProvider = baseGenProvider;
    this.appContextProvider = appContextProvider;
  }

  // Calls the six providers left to right on each call; if one throws, construction stops before
  // the view model exists and later providers are not called.
  @Override
  public CommunityRomListDetailViewModel get() {
    return newInstance(apolloClientProvider.get(), performanceTracerProvider.get(), apiServiceProvider.get(), sessionManagerProvider.get(), baseGenProvider.get(), appContextProvider.get());
  }

  // Stores the providers without calling any of them, so creating the factory resolves no
  // dependency.
  public static CommunityRomListDetailViewModel_Factory create(
      Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<RomUrlResolver> baseGenProvider, Provider<Context> appContextProvider) {
    return new CommunityRomListDetailViewModel_Factory(apolloClientProvider, performanceTracerProvider, apiServiceProvider, sessionManagerProvider, baseGenProvider, appContextProvider);
  }

  // Builds the view model directly without providers. The parameter order follows the
  // CommunityRomListDetailViewModel constructor, so changing either one breaks this call.
  public static CommunityRomListDetailViewModel newInstance(ApolloClient apolloClient,
      RecorderFactory performanceTracer, ApiService apiService, SessionManager sessionManager,
      RomUrlResolver baseGen, Context appContext) {
    return new CommunityRomListDetailViewModel(apolloClient, performanceTracer, apiService, sessionManager, baseGen, appContext);
  }
}
