/*
 * Builds PurchaseSupportViewModel instances for Dagger. create stores four providers, and each get
 * call pulls a value from every provider and passes them, in constructor order, to newInstance.
 * The providers are held unchanged for the factory's life, so the scope of each binding decides
 * whether the Apollo client, API service, session manager and context are shared or made anew on
 * each call. newInstance can also be called directly with values already in hand, which skips the
 * providers.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import com.apollographql.apollo.ApolloClient;
import app.subscription.PurchaseSupportViewModel;


import app.session2.SessionManager;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PurchaseSupportViewModel_Factory implements Factory<PurchaseSupportViewModel> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> appContextProvider;

  /**
   * Private, so instances are only obtained through create.
   */
  private PurchaseSupportViewModel_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<ApiService> apiServiceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<Context> appContextProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PurchaseSupportViewModel get() {
    // The providers are read when get runs, not when the factory is built, so dependencies resolve
    // lazily at the moment a view model is requested.
    return newInstance(apolloClientProvider.get(), apiServiceProvider.get(), sessionManagerProvider.get(), appContextProvider.get());
  }

  public static PurchaseSupportViewModel_Factory create(
      Provider<ApolloClient> apolloClientProvider, Provider<ApiService> apiServiceProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> appContextProvider) {
    return new PurchaseSupportViewModel_Factory(apolloClientProvider, apiServiceProvider, sessionManagerProvider, appContextProvider);
  }

  public static PurchaseSupportViewModel newInstance(ApolloClient apolloClient,
      ApiService apiService, SessionManager sessionManager, Context appContext) {
    // This is the only place the constructor is called, and both get and direct callers end here.
    // If the constructor's parameters change, this method and get must change with it.
    return new PurchaseSupportViewModel(apolloClient, apiService, sessionManager, appContext);
  }
}
