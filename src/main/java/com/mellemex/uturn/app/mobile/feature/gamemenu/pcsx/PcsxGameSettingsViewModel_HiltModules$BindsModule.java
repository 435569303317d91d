/*
 * Registers PcsxSettingsViewModel in the ViewModelComponent's multibound map of ViewModel
 * bindings, keyed lazily by its class, so a lookup by that class yields the instance typed as
 * ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pcsx;

import app.settings.PcsxSettingsViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Contributes the ViewModel to Hilt's ViewModel map.
 */
@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class PcsxGameSettingsViewModel_HiltModules$BindsModule {
  /**
   * Private constructor; the module only carries the abstract binding.
   */
  private PcsxGameSettingsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(PcsxSettingsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PcsxSettingsViewModel vm);
}
