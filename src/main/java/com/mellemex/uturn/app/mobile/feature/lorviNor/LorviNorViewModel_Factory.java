/*
 * Builds HomeViewModel instances for the dependency graph. create() wraps nine providers in a
 * factory. Each get() pulls one value from every provider and hands them, in a fixed order, to
 * newInstance(), which calls the HomeViewModel constructor. The factory stores only providers, so
 * nothing is resolved until get() runs, and each call yields a new view model. newInstance() can
 * also be called directly with ready-made arguments, which skips the providers.
 */
package com.mellemex.uturn.app.mobile.feature.lorviNor;

import kotlinx.coroutines.CoroutineDispatcher;

import app.push.RecorderFactory;

import app.launch.ApolloErrorMapper;

import app.search.TypesenseApiClient;

import app.session.RomUrlResolver;

import com.apollographql.apollo.ApolloClient;

import music.MusicTypesenseClient;

import app.home2.HomeViewModel;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty ScopeMetadata marks the binding as unscoped, so nothing here caches an instance. The
 * IoDispatcher qualifier records which CoroutineDispatcher binding feeds ioDispatcherProvider.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class LorviNorViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Field names follow the view model's parameter names rather than the types: contextProvider
   * gives an Application, apolloClientProvider an ApolloClient.
   */
  private final Provider<Application> contextProvider;

  private final Provider<ApolloErrorMapper> apolloErrorHandlerProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<TypesenseApiClient> typesenseSearchClientProvider;

  private final Provider<MusicTypesenseClient> musicTypesenseClientProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  /**
   * Supplies the dispatcher tagged with the IoDispatcher qualifier named in the class metadata.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The constructor is private, so instances come only through create(). The nine providers are
   * stored as given with no null check, so a null provider fails only when get() dereferences it.
   */
  private LorviNorViewModel_Factory(Provider<Application> contextProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<ApolloClient> apolloClientProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<RomUrlResolver> baseGenProvider,
      Provider<TypesenseApiClient> typesenseSearchClientProvider,
      Provider<MusicTypesenseClient> musicTypesenseClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.apolloErrorHandlerProvider = apolloErrorHandlerProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.baseGenProvider = baseGenProvider;
    this.typesenseSearchClientProvider = typesenseSearchClientProvider;
    this.musicTypesenseClientProvider = musicTypesenseClientProvider;
    this.performanceTracerProvider = performanceTracerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are queried left to right, one get() each, so every returned view model receives
    // whatever values the providers hand out at that moment.
    return newInstance(contextProvider.get(), apolloErrorHandlerProvider.get(), apolloClientProvider.get(), preferencesProvider.get(), baseGenProvider.get(), typesenseSearchClientProvider.get(), musicTypesenseClientProvider.get(), performanceTracerProvider.get(), ioDispatcherProvider.get());
  }

  public static LorviNorViewModel_Factory create(Provider<Application> contextProvider,
      Provider<ApolloErrorMapper> apolloErrorHandlerProvider,
      Provider<ApolloClient> apolloClientProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<RomUrlResolver> baseGenProvider,
      Provider<TypesenseApiClient> typesenseSearchClientProvider,
      Provider<MusicTypesenseClient> musicTypesenseClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Adds no caching or wrapping around the factory; the caller decides whether it is reused.
    return new LorviNorViewModel_Factory(contextProvider, apolloErrorHandlerProvider, apolloClientProvider, preferencesProvider, baseGenProvider, typesenseSearchClientProvider, musicTypesenseClientProvider, performanceTracerProvider, ioDispatcherProvider);
  }

  /**
   * The parameter order must stay in step with the HomeViewModel constructor, create() and
   * get().
   */
  public static HomeViewModel newInstance(Application context, ApolloErrorMapper apolloErrorHandler,
      ApolloClient apolloClient, SharedPreferences preferences, RomUrlResolver baseGen,
      TypesenseApiClient typesenseSearchClient, MusicTypesenseClient musicTypesenseClient,
      RecorderFactory performanceTracer, CoroutineDispatcher ioDispatcher) {
    // Builds a fresh HomeViewModel on every call. It holds no state and touches no provider, so
    // tests can pass hand-built arguments.
    return new HomeViewModel(context, apolloErrorHandler, apolloClient, preferences, baseGen, typesenseSearchClient, musicTypesenseClient, performanceTracer, ioDispatcher);
  }
}
