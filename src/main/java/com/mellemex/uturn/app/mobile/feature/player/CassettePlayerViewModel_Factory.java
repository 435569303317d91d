/*
 * Builds a CassetteListViewModel from five dependencies: an ApolloClient, a LastCassetteStore, a
 * CassetteDownloader, the application Context and the IO dispatcher. create() stores one provider
 * for each. get() resolves them and passes the values to the static newInstance, which calls the
 * view model's constructor directly. The factory holds no instance of its own, so how long a view
 * model lives is decided by whatever holds this factory.
 */
package com.mellemex.uturn.app.mobile.feature.player;

import kotlinx.coroutines.CoroutineDispatcher;

import com.apollographql.apollo.ApolloClient;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.cassette.CassetteListViewModel;
import app.cassette.LastCassetteStore;
import app.cassette.CassetteDownloader;

/**
 * The qualifier metadata names only ApplicationContext and IoDispatcher, so the ApolloClient,
 * store and downloader are requested without qualifiers.
 */
@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"})
@ScopeMetadata
public final class CassettePlayerViewModel_Factory implements Factory<CassetteListViewModel> {
  private final Provider<ApolloClient> apolloClientProvider;
  
  private final Provider<LastCassetteStore> preferencesProvider;
  
  // CassetteDownloadRepository_Factory builds a fresh CassetteDownloader on each call. If that
  // factory backs this provider, each view model gets its own downloader.
  private final Provider<CassetteDownloader> downloadRepositoryProvider;
  
  private final Provider<Context> appContextProvider;
  
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;
  
  private CassettePlayerViewModel_Factory(
      Provider<ApolloClient> apolloClientProvider,
      Provider<LastCassetteStore> preferencesProvider,
      Provider<CassetteDownloader> downloadRepositoryProvider,
      Provider<Context> appContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.appContextProvider = appContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }
  
  @Override
  public CassetteListViewModel get() {
    // Argument order must match the CassetteListViewModel constructor. All five providers are
    // queried on each call, and nothing is cached here.
    return newInstance(apolloClientProvider.get(), preferencesProvider.get(), downloadRepositoryProvider.get(), appContextProvider.get(), ioDispatcherProvider.get());
  }
  
  public static CassettePlayerViewModel_Factory create(
      Provider<ApolloClient> apolloClientProvider,
      Provider<LastCassetteStore> preferencesProvider,
      Provider<CassetteDownloader> downloadRepositoryProvider,
      Provider<Context> appContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CassettePlayerViewModel_Factory(apolloClientProvider, preferencesProvider, downloadRepositoryProvider, appContextProvider, ioDispatcherProvider);
  }
  
  // get() uses this method, and callers can also use it directly with resolved values. It checks
  // none of its arguments for null.
  public static CassetteListViewModel newInstance(ApolloClient apolloClient,
      LastCassetteStore preferences, CassetteDownloader downloadRepository, Context appContext,
      CoroutineDispatcher ioDispatcher) {
    return new CassetteListViewModel(apolloClient, preferences, downloadRepository, appContext, ioDispatcher);
  }
}
