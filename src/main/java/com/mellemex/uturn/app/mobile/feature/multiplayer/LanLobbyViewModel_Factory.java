/*
 * Builds LanLobbyViewModel from a SavedStateHandle, a LanGameClient and a LanSuspendingLoader.
 * get() draws from the three providers in that order and passes the values to newInstance, which
 * calls the constructor. Nothing is cached, so each get() gives a new view model.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import app.garvaria.LanGameClient;
import app.garvaria.LanSuspendingLoader;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanLobbyViewModel_Factory implements Factory<LanLobbyViewModel> {
  /**
   * In Hilt, SavedStateHandle is bound in ViewModelComponent, so each view model gets the handle
   * for its own saved state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LanGameClient> managerProvider;

  private final Provider<LanSuspendingLoader> preparationProvider;

  private LanLobbyViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LanGameClient> managerProvider,
      Provider<LanSuspendingLoader> preparationProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.managerProvider = managerProvider;
    this.preparationProvider = preparationProvider;
  }

  @Override
  public LanLobbyViewModel get() {
    // Provider order matches the constructor. If one provider throws, the later ones are not
    // called.
    return newInstance(savedStateHandleProvider.get(), managerProvider.get(), preparationProvider.get());
  }

  public static LanLobbyViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LanGameClient> managerProvider,
      Provider<LanSuspendingLoader> preparationProvider) {
    return new LanLobbyViewModel_Factory(savedStateHandleProvider, managerProvider, preparationProvider);
  }

  /**
   * This static entry bypasses the providers, so the caller must supply the SavedStateHandle
   * itself.
   */
  public static LanLobbyViewModel newInstance(SavedStateHandle savedStateHandle, LanGameClient manager,
      LanSuspendingLoader preparation) {
    return new LanLobbyViewModel(savedStateHandle, manager, preparation);
  }
}
