/*
 * Supplies PlatformsViewModel instances for injection from four dependencies: an ApolloClient, the
 * Application, an ApolloErrorMapper and a RecorderFactory. create stores the four Provider
 * objects, and each get() resolves them and passes the values to newInstance. Nothing is cached,
 * so each get() yields a new view model.
 */
package com.mellemex.uturn.app.mobile.feature.platforms;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import android.app.Application;

import app.launch.ApolloErrorMapper;

import app.games.PlatformsViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformsViewModel_Factory implements Factory<PlatformsViewModel> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<Application> contextProvider;

  private final Provider<ApolloErrorMapper> apolloErrorHandlerProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  /**
   * This constructor is private, so instances come only from create, and the providers are not
   * resolved here.
   */
  private PlatformsViewModel_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<Application> contextProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.contextProvider = contextProvider;
    this.apolloErrorHandlerProvider = apolloErrorHandlerProvider;
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public PlatformsViewModel get() {
    // The providers are queried left to right. If one throws, the rest are skipped and no view
    // model is built. A null from a provider is passed on unchecked.
    return newInstance(apolloClientProvider.get(), contextProvider.get(), apolloErrorHandlerProvider.get(), performanceTracerProvider.get());
  }

  public static PlatformsViewModel_Factory create(Provider<ApolloClient> apolloClientProvider,
      Provider<Application> contextProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    return new PlatformsViewModel_Factory(apolloClientProvider, contextProvider, apolloErrorHandlerProvider, performanceTracerProvider);
  }

  /**
   * Builds the view model straight from already resolved dependencies, bypassing the providers.
   */
  public static PlatformsViewModel newInstance(ApolloClient apolloClient, Application context,
      ApolloErrorMapper apolloErrorHandler, RecorderFactory performanceTracer) {
    return new PlatformsViewModel(apolloClient, context, apolloErrorHandler, performanceTracer);
  }
}
