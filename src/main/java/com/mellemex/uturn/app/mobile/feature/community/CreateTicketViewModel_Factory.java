/*
 * Builds a SupportViewModel from five providers, two of them qualified: the Context as the
 * application context and the CoroutineDispatcher as the IO dispatcher. create stores the
 * providers, get reads each once per call in constructor order, and newInstance calls the
 * constructor, so each get returns a new view model.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import kotlinx.coroutines.CoroutineDispatcher;

import com.apollographql.apollo.ApolloClient;

import app.session2.SessionManager;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.ui.SupportViewModel;

/**
 * Both qualifiers must be matched by the bindings that feed appContextProvider and
 * ioDispatcherProvider respectively.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class CreateTicketViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> appContextProvider;

  // Must be fed by the binding qualified with IoDispatcher. An unqualified CoroutineDispatcher binding
  // does not satisfy it.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Private; instances come only from create.
  private CreateTicketViewModel_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<Context> appContextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appContextProvider = appContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  // All five providers are called on every get, left to right; if one throws, the rest are not
  // called and no view model is built.
  @Override
  public SupportViewModel get() {
    return newInstance(apolloClientProvider.get(), apiServiceProvider.get(), sessionManagerProvider.get(), appContextProvider.get(), ioDispatcherProvider.get());
  }

  // Stores the providers without resolving any of them.
  public static CreateTicketViewModel_Factory create(Provider<ApolloClient> apolloClientProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<Context> appContextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CreateTicketViewModel_Factory(apolloClientProvider, apiServiceProvider, sessionManagerProvider, appContextProvider, ioDispatcherProvider);
  }

  // Arguments are passed in SupportViewModel constructor order, with the dispatcher last; the two
  // signatures must stay in step.
  public static SupportViewModel newInstance(ApolloClient apolloClient, ApiService apiService,
      SessionManager sessionManager, Context appContext, CoroutineDispatcher ioDispatcher) {
    return new SupportViewModel(apolloClient, apiService, sessionManager, appContext, ioDispatcher);
  }
}
