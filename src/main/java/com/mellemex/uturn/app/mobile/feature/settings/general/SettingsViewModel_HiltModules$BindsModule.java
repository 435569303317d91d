/*
 * Adds DirectoryViewModel to the ViewModelComponent's class-keyed map of view models, typed as
 * ViewModel, so Hilt's view model factory can find and build it when that class is requested.
 */
package com.mellemex.uturn.app.mobile.feature.settings.general;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.directory.ui.DirectoryViewModel;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class SettingsViewModel_HiltModules$BindsModule {
  private SettingsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(DirectoryViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(DirectoryViewModel vm);
}
