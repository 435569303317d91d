package com.mellemex.uturn.app.mobile.feature.gamemenu.coreoptions;

import androidx.lifecycle.ViewModel;

import gamemenu.coreoptions.N64SettingsViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

// Modules to hint to Dagger and Hilt that these view models will be created in the objects.
@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class GameMenuCoreOptionsViewModel_HiltModules$BindsModule {
  private GameMenuCoreOptionsViewModel_HiltModules$BindsModule() {}

  /**
   * Puts N64SettingsViewModel into the Hilt view model map under its class key, so a request for
   * that class resolves to this binding.
   */
  @Binds
  @IntoMap
  @LazyClassKey(N64SettingsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(N64SettingsViewModel vm);
}
