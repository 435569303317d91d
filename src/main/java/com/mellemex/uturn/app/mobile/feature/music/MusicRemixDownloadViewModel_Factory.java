package com.mellemex.uturn.app.mobile.feature.music;

import dispatch.BackgroundDispatcher;

import music.MusicRemixDownloadViewModel;
import music.MusicRemixDownloadRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped: each get() pairs a newly fetched repository with the IoDispatcher-qualified
 * dispatcher. The repository's own factory records no scope, so each view model gets its own
 * repository.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class MusicRemixDownloadViewModel_Factory implements Factory<MusicRemixDownloadViewModel> {
  private final Provider<MusicRemixDownloadRepository> repositoryProvider;

  private final Provider<BackgroundDispatcher> ioDispatcherProvider;

  private MusicRemixDownloadViewModel_Factory(Provider<MusicRemixDownloadRepository> repositoryProvider,
      Provider<BackgroundDispatcher> ioDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MusicRemixDownloadViewModel get() {
    return newInstance(repositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static MusicRemixDownloadViewModel_Factory create(
      Provider<MusicRemixDownloadRepository> repositoryProvider,
      Provider<BackgroundDispatcher> ioDispatcherProvider) {
    return new MusicRemixDownloadViewModel_Factory(repositoryProvider, ioDispatcherProvider);
  }

  public static MusicRemixDownloadViewModel newInstance(MusicRemixDownloadRepository repository,
      BackgroundDispatcher ioDispatcher) {
    return new MusicRemixDownloadViewModel(repository, ioDispatcher);
  }
}
