/*
 * Registers BiosSettingsViewModel in Hilt's view-model map inside the ViewModelComponent, so a
 * request keyed by that class gets back an instance typed as ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.settings.bios;

import androidx.lifecycle.ViewModel;

import app.settings.bios.BiosSettingsViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class BiosSettingsViewModel_HiltModules$BindsModule {
  private BiosSettingsViewModel_HiltModules$BindsModule() {
  }

  /**
   * The entry delegates to the existing BiosSettingsViewModel binding, and the lazy class key
   * defers loading the class until lookup.
   */
  @Binds
  @IntoMap
  @LazyClassKey(BiosSettingsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(BiosSettingsViewModel vm);
}
