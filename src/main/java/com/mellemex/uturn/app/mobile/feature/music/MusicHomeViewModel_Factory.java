/*
 * Builds FeaturedMusicViewModel instances for the graph from four providers. create() stores them,
 * get() reads each once, and newInstance() forwards the values to the constructor. Each view model
 * therefore gets the MusicApi, ApolloClient, RomUrlResolver and dispatcher as they stand at the
 * moment get() runs.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import kotlinx.coroutines.CoroutineDispatcher;

import app.music.MusicApi;
import app.music.FeaturedMusicViewModel;

import com.apollographql.apollo.ApolloClient;

import app.session.RomUrlResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped: each get() builds a new FeaturedMusicViewModel with freshly fetched dependencies. Only the
 * CoroutineDispatcher carries a qualifier, IoDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class MusicHomeViewModel_Factory implements Factory<FeaturedMusicViewModel> {
  private final Provider<MusicApi> clientProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private MusicHomeViewModel_Factory(Provider<MusicApi> clientProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<RomUrlResolver> baseGenProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.clientProvider = clientProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.baseGenProvider = baseGenProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FeaturedMusicViewModel get() {
    // Providers are read left to right. If one throws, the later providers are not called and no
    // view model is built.
    return newInstance(clientProvider.get(), apolloClientProvider.get(), baseGenProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * This is the only entry point, because the constructor is private. No dependency is resolved
   * until get() runs. All four types differ, so a swapped argument fails to compile.
   */
  public static MusicHomeViewModel_Factory create(Provider<MusicApi> clientProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<RomUrlResolver> baseGenProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MusicHomeViewModel_Factory(clientProvider, apolloClientProvider, baseGenProvider, ioDispatcherProvider);
  }

  /**
   * Arguments go straight to the constructor in this order: catalog repository, ApolloClient,
   * RomUrlResolver, dispatcher. No qualifier is checked here.
   */
  public static FeaturedMusicViewModel newInstance(MusicApi client,
      ApolloClient apolloClient, RomUrlResolver baseGen, CoroutineDispatcher ioDispatcher) {
    return new FeaturedMusicViewModel(client, apolloClient, baseGen, ioDispatcher);
  }
}
