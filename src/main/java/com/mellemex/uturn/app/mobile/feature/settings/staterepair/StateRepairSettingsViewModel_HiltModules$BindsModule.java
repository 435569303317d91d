/*
 * Registers StateRepairSettingsViewModel in Hilt's view-model map inside ViewModelComponent, keyed
 * by its class, so Hilt's view-model factory can build it as a plain ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.settings.staterepair;

import settings.staterepair.StateRepairSettingsViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class StateRepairSettingsViewModel_HiltModules$BindsModule {
  private StateRepairSettingsViewModel_HiltModules$BindsModule() {
  }

  /**
   * The abstract method has no body because the annotations tell Dagger to reuse the existing
   * StateRepairSettingsViewModel binding for this map entry.
   */
  @Binds
  @IntoMap
  @LazyClassKey(StateRepairSettingsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(
      StateRepairSettingsViewModel vm);
}
