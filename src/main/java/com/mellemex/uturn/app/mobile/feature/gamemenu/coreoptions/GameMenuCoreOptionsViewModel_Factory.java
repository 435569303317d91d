/*
 * Builds N64SettingsViewModel instances for Dagger from three dependencies: an
 * InputDeviceManager2, a SavedStateHandle and an N64GameSettingsRepository. Callers get the
 * factory from create, passing one provider for each dependency. Each get() then resolves all
 * three providers and hands the results to newInstance, which calls the view model constructor.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.coreoptions;

import androidx.lifecycle.SavedStateHandle;

import com.mellemex.uturn.app.shared.input.InputDeviceManager2;

import gamemenu.coreoptions.N64SettingsViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import feature.gamemenu.n64.N64GameSettingsRepository;

@ScopeMetadata

@QualifierMetadata
@DaggerGenerated
public final class GameMenuCoreOptionsViewModel_Factory implements Factory<N64SettingsViewModel> {
  private final Provider<InputDeviceManager2> inputDeviceManagerProvider;

  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<N64GameSettingsRepository> n64RepositoryProvider;

  private GameMenuCoreOptionsViewModel_Factory(
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<SavedStateHandle> savedStateProvider,
      Provider<N64GameSettingsRepository> n64RepositoryProvider) {
    this.inputDeviceManagerProvider = inputDeviceManagerProvider;
    this.savedStateProvider = savedStateProvider;
    this.n64RepositoryProvider = n64RepositoryProvider;
  }

  @Override
  public N64SettingsViewModel get() {
    // Every call queries each provider again and constructs a new view model, so nothing is cached
    // here. Java evaluates the arguments left to right, so the providers are read in constructor
    // order.
    return newInstance(inputDeviceManagerProvider.get(), savedStateProvider.get(), n64RepositoryProvider.get());
  }

  public static GameMenuCoreOptionsViewModel_Factory create(
      Provider<InputDeviceManager2> inputDeviceManagerProvider,
      Provider<SavedStateHandle> savedStateProvider,
      Provider<N64GameSettingsRepository> n64RepositoryProvider) {
    return new GameMenuCoreOptionsViewModel_Factory(inputDeviceManagerProvider, savedStateProvider, n64RepositoryProvider);
  }

  /**
   * Lets callers pass dependencies they have already resolved, bypassing the providers. The
   * argument order must match the constructor: input manager, saved state, repository.
   */
  public static N64SettingsViewModel newInstance(InputDeviceManager2 inputDeviceManager,
      SavedStateHandle savedState, N64GameSettingsRepository n64Repository) {
    return new N64SettingsViewModel(inputDeviceManager, savedState, n64Repository);
  }
}
