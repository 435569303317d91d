/*
 * Creates GameMenuViewModel objects from two providers: a CheatRepository, and a
 * CoroutineDispatcher recorded under the DefaultDispatcher qualifier. get() resolves the
 * repository first, then the dispatcher, and hands both to newInstance(). newInstance() calls the
 * constructor in that same argument order. Nothing is cached here, so every get() yields a new
 * view model.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import app.gamemenu.CheatRepository;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.DefaultDispatcher")
@DaggerGenerated
public final class GarranixGameMenuViewModel_Factory implements Factory<GameMenuViewModel> {
  private final Provider<CheatRepository> repositoryProvider;

  /**
   * Bound to the DefaultDispatcher-qualified dispatcher named in the class metadata, not the
   * IoDispatcher one that the repository factory in this package receives.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private GarranixGameMenuViewModel_Factory(Provider<CheatRepository> repositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public GameMenuViewModel get() {
    return newInstance(repositoryProvider.get(), defaultDispatcherProvider.get());
  }

  public static GarranixGameMenuViewModel_Factory create(Provider<CheatRepository> repositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new GarranixGameMenuViewModel_Factory(repositoryProvider, defaultDispatcherProvider);
  }

  public static GameMenuViewModel newInstance(CheatRepository repository,
      CoroutineDispatcher defaultDispatcher) {
    return new GameMenuViewModel(repository, defaultDispatcher);
  }
}
