/*
 * Builds RomDetailRepository objects for the dependency graph from four providers: an
 * ApolloClient, a SessionManager, a RecorderFactory and a CoroutineDispatcher. create() stores the
 * providers once. get() pulls one value from each and hands them to newInstance(), which calls the
 * repository constructor directly. The class keeps no state beyond the providers, and each get()
 * call constructs a new repository.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import kotlinx.coroutines.CoroutineDispatcher;

import com.apollographql.apollo.ApolloClient;

import app.push.RecorderFactory;

import app.session2.SessionManager;

import app.troubleshooting.RomDetailRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The metadata names the Singleton scope and the IoDispatcher qualifier, but get() below does no
 * caching itself, so any reuse of one instance must come from whoever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class RomDetailRepository_Factory implements Factory<RomDetailRepository> {
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private RomDetailRepository_Factory(Provider<ApolloClient> apolloClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.performanceTracerProvider = performanceTracerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Providers are called left to right, the order in which Java evaluates arguments; if one
   * throws, the later providers are not called and no repository is created.
   */
  @Override
  public RomDetailRepository get() {
    return newInstance(apolloClientProvider.get(), sessionManagerProvider.get(), performanceTracerProvider.get(), ioDispatcherProvider.get());
  }

  public static RomDetailRepository_Factory create(Provider<ApolloClient> apolloClientProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RomDetailRepository_Factory(apolloClientProvider, sessionManagerProvider, performanceTracerProvider, ioDispatcherProvider);
  }

  /**
   * Lets a caller that already holds resolved values build the repository without going through
   * providers; no null checks are done here.
   */
  public static RomDetailRepository newInstance(ApolloClient apolloClient,
      SessionManager sessionManager, RecorderFactory performanceTracer,
      CoroutineDispatcher ioDispatcher) {
    return new RomDetailRepository(apolloClient, sessionManager, performanceTracer, ioDispatcher);
  }
}
