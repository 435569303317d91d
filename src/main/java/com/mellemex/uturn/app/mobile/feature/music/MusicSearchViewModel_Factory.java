/*
 * Creates MusicSearchViewModel instances from three providers: the MusicApi client, the
 * IoDispatcher-qualified CoroutineDispatcher and a SavedStateHandle. create() wraps the providers,
 * and get() resolves each one once and forwards them to newInstance(), which calls the constructor
 * in the same order. No scope is declared, so every get() yields a new view model.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import kotlinx.coroutines.CoroutineDispatcher;

import app.music.MusicSearchViewModel;
import app.music.MusicApi;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class MusicSearchViewModel_Factory implements Factory<MusicSearchViewModel> {
  private final Provider<MusicApi> clientProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The constructor is private, so only create() constructs the factory.
   */
  private MusicSearchViewModel_Factory(Provider<MusicApi> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.clientProvider = clientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MusicSearchViewModel get() {
    // Resolution order is client, then dispatcher, then saved state. A provider that throws stops
    // construction before the view model exists.
    return newInstance(clientProvider.get(), ioDispatcherProvider.get(), savedStateHandleProvider.get());
  }

  public static MusicSearchViewModel_Factory create(Provider<MusicApi> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MusicSearchViewModel_Factory(clientProvider, ioDispatcherProvider, savedStateHandleProvider);
  }

  public static MusicSearchViewModel newInstance(MusicApi client, CoroutineDispatcher ioDispatcher,
      SavedStateHandle savedStateHandle) {
    // Arguments go to the constructor positionally, so this order must match
    // MusicSearchViewModel's parameter list as well as get() and create().
    return new MusicSearchViewModel(client, ioDispatcher, savedStateHandle);
  }
}
