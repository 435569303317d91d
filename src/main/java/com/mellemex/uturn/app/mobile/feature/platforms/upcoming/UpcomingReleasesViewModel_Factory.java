/*
 * Supplies ReleasesViewModel instances for injection from six dependencies: the Application, an
 * ApolloClient, a RomUrlResolver, an ApolloErrorMapper, a TrustedTimeProvider and a
 * RecorderFactory. create stores a Provider for each. Every get() resolves all six in turn and
 * hands them to newInstance, which calls the constructor. No scope is recorded and nothing is
 * cached, so each get() builds a new view model.
 */
package com.mellemex.uturn.app.mobile.feature.platforms.upcoming;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import app.session.RomUrlResolver;

import android.app.Application;

import app.launch2.TrustedTimeProvider;

import app.launch.ApolloErrorMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.releases.ReleasesViewModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpcomingReleasesViewModel_Factory implements Factory<ReleasesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<ApolloErrorMapper> apolloErrorHandlerProvider;

  private final Provider<TrustedTimeProvider> trustedTimeRepositoryProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  /**
   * This constructor is private, so construction goes through create, and the six providers are
   * kept unresolved until get().
   */
  private UpcomingReleasesViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<RomUrlResolver> baseGenProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<TrustedTimeProvider> trustedTimeRepositoryProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    this.applicationProvider = applicationProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.baseGenProvider = baseGenProvider;
    this.apolloErrorHandlerProvider = apolloErrorHandlerProvider;
    this.trustedTimeRepositoryProvider = trustedTimeRepositoryProvider;
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public ReleasesViewModel get() {
    // Arguments are evaluated left to right, so applicationProvider is asked first and
    // performanceTracerProvider last. An exception from any provider stops the rest and no view
    // model is built. A null result is passed on unchecked.
    return newInstance(applicationProvider.get(), apolloClientProvider.get(), baseGenProvider.get(), apolloErrorHandlerProvider.get(), trustedTimeRepositoryProvider.get(), performanceTracerProvider.get());
  }

  public static UpcomingReleasesViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<ApolloClient> apolloClientProvider,
      Provider<RomUrlResolver> baseGenProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<TrustedTimeProvider> trustedTimeRepositoryProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    return new UpcomingReleasesViewModel_Factory(applicationProvider, apolloClientProvider, baseGenProvider, apolloErrorHandlerProvider, trustedTimeRepositoryProvider, performanceTracerProvider);
  }

  /**
   * Static path for callers that already hold the six dependencies. The parameter order must match
   * the ReleasesViewModel constructor, because the values are passed by position.
   */
  public static ReleasesViewModel newInstance(Application application, ApolloClient apolloClient,
      RomUrlResolver baseGen, ApolloErrorMapper apolloErrorHandler,
      TrustedTimeProvider trustedTimeRepository, RecorderFactory performanceTracer) {
    return new ReleasesViewModel(application, apolloClient, baseGen, apolloErrorHandler, trustedTimeRepository, performanceTracer);
  }
}
