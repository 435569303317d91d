/*
 * Builds a GameFilesViewModel for dependency injection by holding one Provider per constructor
 * argument and resolving them only when get() is called. create() wraps the four providers in a
 * factory. get() asks each provider for a value in constructor order and passes the values to
 * newInstance(). newInstance() calls the constructor directly, so callers that already hold the
 * values can skip the providers.
 */
package com.mellemex.uturn.app.mobile.feature.games;

import kotlinx.coroutines.CoroutineDispatcher;

import app.games.files.GameFilesViewModel;

import androidx.lifecycle.SavedStateHandle;

import com.mellemex.uturn.app.shared.library.DownloadCleaner;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class GamesViewModel_Factory implements Factory<GameFilesViewModel> {
  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  private final Provider<DownloadCleaner> localGameFilesServiceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies the dispatcher bound under the IoDispatcher qualifier recorded on the class.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private GamesViewModel_Factory(Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<DownloadCleaner> localGameFilesServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.retrogradeDbProvider = retrogradeDbProvider;
    this.localGameFilesServiceProvider = localGameFilesServiceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public GameFilesViewModel get() {
    // Each provider is queried anew on every call, so two get() calls yield two view models unless
    // a provider itself returns a shared value.
    return newInstance(retrogradeDbProvider.get(), localGameFilesServiceProvider.get(), savedStateHandleProvider.get(), ioDispatcherProvider.get());
  }

  public static GamesViewModel_Factory create(
      Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<DownloadCleaner> localGameFilesServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new GamesViewModel_Factory(retrogradeDbProvider, localGameFilesServiceProvider, savedStateHandleProvider, ioDispatcherProvider);
  }

  public static GameFilesViewModel newInstance(RetrogradeDatabase retrogradeDb,
      DownloadCleaner localGameFilesService, SavedStateHandle savedStateHandle,
      CoroutineDispatcher ioDispatcher) {
    return new GameFilesViewModel(retrogradeDb, localGameFilesService, savedStateHandle, ioDispatcher);
  }
}
