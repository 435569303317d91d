/*
 * Supplies MusicAlbumViewModel instances to the dependency graph. create() captures four
 * providers. get() pulls one value from each and hands them to newInstance(), which calls the view
 * model's constructor in the same order: MusicApi, TrackDownloadRepository, dispatcher,
 * SavedStateHandle.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import kotlinx.coroutines.CoroutineDispatcher;

import app.music.MusicApi;
import app.music.TrackDownloadRepository;
import app.music.MusicAlbumViewModel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds a new MusicAlbumViewModel on every get() and caches nothing, which matches the empty
 * scope. The IoDispatcher qualifier marks which CoroutineDispatcher binding is used.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class MusicAlbumViewModel_Factory implements Factory<MusicAlbumViewModel> {
  private final Provider<MusicApi> clientProvider;

  private final Provider<TrackDownloadRepository> trackDownloadRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private MusicAlbumViewModel_Factory(Provider<MusicApi> clientProvider,
      Provider<TrackDownloadRepository> trackDownloadRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.clientProvider = clientProvider;
    this.trackDownloadRepositoryProvider = trackDownloadRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MusicAlbumViewModel get() {
    // All four providers are called in argument order on each get(). If any of them throws,
    // construction stops and no view model is returned.
    return newInstance(clientProvider.get(), trackDownloadRepositoryProvider.get(), ioDispatcherProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Providers are stored but not called, so no dependency is resolved until the first get().
   */
  public static MusicAlbumViewModel_Factory create(Provider<MusicApi> clientProvider,
      Provider<TrackDownloadRepository> trackDownloadRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MusicAlbumViewModel_Factory(clientProvider, trackDownloadRepositoryProvider, ioDispatcherProvider, savedStateHandleProvider);
  }

  /**
   * Static, so callers can build the view model from plain values without providers. It adds no
   * checks, so any argument, null included, reaches the constructor as given.
   */
  public static MusicAlbumViewModel newInstance(MusicApi client,
      TrackDownloadRepository trackDownloadRepository, CoroutineDispatcher ioDispatcher,
      SavedStateHandle savedStateHandle) {
    return new MusicAlbumViewModel(client, trackDownloadRepository, ioDispatcher, savedStateHandle);
  }
}
