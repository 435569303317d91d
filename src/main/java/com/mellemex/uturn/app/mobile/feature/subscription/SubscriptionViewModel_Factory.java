/*
 * Constructs SubscriptionViewModel from six dependencies for Dagger. create captures one provider
 * for each, and get reads all six when it is called and passes them to newInstance in the
 * constructor's order. Nothing is cached here, so reuse depends on the scopes of the bindings
 * behind the providers. Field names differ from the types they carry: the ApolloErrorMapper is
 * held as apolloErrorHandlerProvider, the RomUrlResolver as baseGenProvider, and the
 * RecorderFactory as performanceTracerProvider, so go by the type when tracing a dependency.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import com.apollographql.apollo.ApolloClient;
import app.push.RecorderFactory;

import app.launch.ApolloErrorMapper;


import app.subscription.SubscriptionViewModel;

import app.session.RomUrlResolver;

import app.session2.SessionManager;

import com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<BazaarPurchaseApi> bazaarPurchaseApiProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<ApolloErrorMapper> apolloErrorHandlerProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  /**
   * Private, so the factory is only obtained through create.
   */
  private SubscriptionViewModel_Factory(Provider<BazaarPurchaseApi> bazaarPurchaseApiProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<ApolloClient> apolloClientProvider, Provider<RomUrlResolver> baseGenProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    this.bazaarPurchaseApiProvider = bazaarPurchaseApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.apolloErrorHandlerProvider = apolloErrorHandlerProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.baseGenProvider = baseGenProvider;
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // Six provider calls run left to right on every get, and each returns whatever its binding
    // yields at that moment.
    return newInstance(bazaarPurchaseApiProvider.get(), sessionManagerProvider.get(), apolloErrorHandlerProvider.get(), apolloClientProvider.get(), baseGenProvider.get(), performanceTracerProvider.get());
  }

  public static SubscriptionViewModel_Factory create(
      Provider<BazaarPurchaseApi> bazaarPurchaseApiProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<ApolloClient> apolloClientProvider, Provider<RomUrlResolver> baseGenProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    return new SubscriptionViewModel_Factory(bazaarPurchaseApiProvider, sessionManagerProvider, apolloErrorHandlerProvider, apolloClientProvider, baseGenProvider, performanceTracerProvider);
  }

  public static SubscriptionViewModel newInstance(BazaarPurchaseApi bazaarPurchaseApi,
      SessionManager sessionManager, ApolloErrorMapper apolloErrorHandler, ApolloClient apolloClient,
      RomUrlResolver baseGen, RecorderFactory performanceTracer) {
    // This is the only route to the constructor, used by both get and direct callers. The argument
    // order must stay in step with SubscriptionViewModel's constructor.
    return new SubscriptionViewModel(bazaarPurchaseApi, sessionManager, apolloErrorHandler, apolloClient, baseGen, performanceTracer);
  }
}
