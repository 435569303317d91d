/*
 * Builds GameMenuViewModel instances from a GameSessionRepository, AppPreferences and a dispatcher
 * qualified as DefaultDispatcher. create captures the three providers. get() resolves them and
 * delegates to newInstance, which invokes the view model constructor directly.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin;

import kotlinx.coroutines.CoroutineDispatcher;

import app.pelvelin.input.AppPreferences;
import app.pelvelin.input.GameSessionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata

@QualifierMetadata("com.mellemex.uturn.app.di.DefaultDispatcher")
@DaggerGenerated
public final class PelvelinGameMenuViewModel_Factory implements Factory<GameMenuViewModel> {
  private final Provider<GameSessionRepository> repositoryProvider;

  private final Provider<AppPreferences> preferencesProvider;

  /**
   * Holds the DefaultDispatcher-qualified dispatcher named in the metadata above. Any other
   * CoroutineDispatcher wired in here would still type-check, so the qualifier is the only guard.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private PelvelinGameMenuViewModel_Factory(Provider<GameSessionRepository> repositoryProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public GameMenuViewModel get() {
    // Every call produces a new view model with freshly resolved dependencies. No lifetime
    // handling is done here.
    return newInstance(repositoryProvider.get(), preferencesProvider.get(), defaultDispatcherProvider.get());
  }

  public static PelvelinGameMenuViewModel_Factory create(
      Provider<GameSessionRepository> repositoryProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new PelvelinGameMenuViewModel_Factory(repositoryProvider, preferencesProvider, defaultDispatcherProvider);
  }

  /**
   * Lets callers build the view model from dependencies they have already resolved, bypassing the
   * providers.
   */
  public static GameMenuViewModel newInstance(GameSessionRepository repository,
      AppPreferences preferences, CoroutineDispatcher defaultDispatcher) {
    return new GameMenuViewModel(repository, preferences, defaultDispatcher);
  }
}
