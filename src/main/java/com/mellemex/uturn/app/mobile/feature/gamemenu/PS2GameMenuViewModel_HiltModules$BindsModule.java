/*
 * Registers SettingsViewModel in Hilt's view-model map for ViewModelComponent. The bodiless
 * abstract binds method maps the SettingsViewModel class key to the concrete instance typed as
 * ViewModel. Its private constructor prevents instances of the module.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import app.gamemenu.SettingsViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class PS2GameMenuViewModel_HiltModules$BindsModule {
  private PS2GameMenuViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(SettingsViewModel.class)
  public abstract ViewModel binds(SettingsViewModel vm);
}
