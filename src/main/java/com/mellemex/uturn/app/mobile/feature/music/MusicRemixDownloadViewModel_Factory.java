/*
 * Builds DownloadViewModel from a RemixDownloader and the IoDispatcher-qualified
 * CoroutineDispatcher. get() reads both providers, and newInstance() passes them to the
 * constructor in that order. The binding is unscoped, so each get() yields a new view model.
 * Because the RemixDownloader factory is unscoped too, each view model built through these
 * factories gets its own downloader.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import kotlinx.coroutines.CoroutineDispatcher;

import app.music.DownloadViewModel;
import app.music.RemixDownloader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class MusicRemixDownloadViewModel_Factory implements Factory<DownloadViewModel> {
  private final Provider<RemixDownloader> repositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private MusicRemixDownloadViewModel_Factory(Provider<RemixDownloader> repositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DownloadViewModel get() {
    return newInstance(repositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static MusicRemixDownloadViewModel_Factory create(
      Provider<RemixDownloader> repositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MusicRemixDownloadViewModel_Factory(repositoryProvider, ioDispatcherProvider);
  }

  /**
   * Static, so a view model can be built from a ready downloader and dispatcher without providers.
   */
  public static DownloadViewModel newInstance(RemixDownloader repository,
      CoroutineDispatcher ioDispatcher) {
    return new DownloadViewModel(repository, ioDispatcher);
  }
}
