/*
 * Creates PcsxSettingsViewModel from a SavedStateHandle and a PcsxSettingsRepository, with no
 * qualifier on either input. The private constructor leaves create as the way in; get reads both
 * providers and forwards the values to newInstance, which can also be called on its own with
 * ready-made arguments.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pcsx;

import app.settings.PcsxSettingsRepository;
import app.settings.PcsxSettingsViewModel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PcsxGameSettingsViewModel_Factory implements Factory<PcsxSettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<PcsxSettingsRepository> repositoryProvider;

  private PcsxGameSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateProvider,
      Provider<PcsxSettingsRepository> repositoryProvider) {
    this.savedStateProvider = savedStateProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PcsxSettingsViewModel get() {
    // The SavedStateHandle is read before the repository, and each call yields a new view model
    // instance.
    return newInstance(savedStateProvider.get(), repositoryProvider.get());
  }

  public static PcsxGameSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateProvider,
      Provider<PcsxSettingsRepository> repositoryProvider) {
    return new PcsxGameSettingsViewModel_Factory(savedStateProvider, repositoryProvider);
  }

  public static PcsxSettingsViewModel newInstance(SavedStateHandle savedState,
      PcsxSettingsRepository repository) {
    return new PcsxSettingsViewModel(savedState, repository);
  }
}
