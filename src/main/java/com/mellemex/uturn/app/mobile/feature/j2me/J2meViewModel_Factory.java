/*
 * Creates GameCatalogViewModel objects from six stored providers. get() resolves them and passes
 * the values straight to newInstance, which calls the constructor; create() wraps the providers in
 * a new factory. Nothing is cached, so each get() builds a fresh view model.
 */
package com.mellemex.uturn.app.mobile.feature.j2me;

import kotlinx.coroutines.CoroutineDispatcher;

import feature.j2me.GameCatalogViewModel;

import app.titletheme.TitleThemeAudio;

import androidx.lifecycle.SavedStateHandle;

import com.mellemex.uturn.app.shared.j2me.J2meInstaller;
import com.mellemex.uturn.app.shared.j2me.J2meRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import androidx.work.WorkManager;

/**
 * Builds a GameCatalogViewModel. The CoroutineDispatcher has to come from the binding with the IoDispatcher
 * qualifier, and the ViewModel component supplies a SavedStateHandle for each ViewModel.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class J2meViewModel_Factory implements Factory<GameCatalogViewModel> {
  private final Provider<J2meRepository> repositoryProvider;

  private final Provider<J2meInstaller> launcherProvider;

  private final Provider<TitleThemeAudio> titleAudioProvider;

  private final Provider<WorkManager> workProvider;

  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  /**
   * Private, so create() is the only way to get a factory; storing the providers resolves none of
   * them.
   */
  private J2meViewModel_Factory(Provider<J2meRepository> repositoryProvider,
      Provider<J2meInstaller> launcherProvider, Provider<TitleThemeAudio> titleAudioProvider,
      Provider<WorkManager> workProvider, Provider<SavedStateHandle> savedStateProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    this.repositoryProvider = repositoryProvider;
    this.launcherProvider = launcherProvider;
    this.titleAudioProvider = titleAudioProvider;
    this.workProvider = workProvider;
    this.savedStateProvider = savedStateProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public GameCatalogViewModel get() {
    // Arguments are evaluated left to right, so the repository provider is asked first and the IO
    // dispatcher last; if one of them throws, no view model is built and the later providers are
    // not called.
    return newInstance(repositoryProvider.get(), launcherProvider.get(), titleAudioProvider.get(), workProvider.get(), savedStateProvider.get(), ioProvider.get());
  }

  public static J2meViewModel_Factory create(Provider<J2meRepository> repositoryProvider,
      Provider<J2meInstaller> launcherProvider, Provider<TitleThemeAudio> titleAudioProvider,
      Provider<WorkManager> workProvider, Provider<SavedStateHandle> savedStateProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    return new J2meViewModel_Factory(repositoryProvider, launcherProvider, titleAudioProvider, workProvider, savedStateProvider, ioProvider);
  }

  /**
   * For callers that already hold all six values; nothing here checks them, and they reach the
   * GameCatalogViewModel constructor unchanged and in this order.
   */
  public static GameCatalogViewModel newInstance(J2meRepository repository, J2meInstaller launcher,
      TitleThemeAudio titleAudio, WorkManager work, SavedStateHandle savedState, CoroutineDispatcher io) {
    return new GameCatalogViewModel(repository, launcher, titleAudio, work, savedState, io);
  }
}
