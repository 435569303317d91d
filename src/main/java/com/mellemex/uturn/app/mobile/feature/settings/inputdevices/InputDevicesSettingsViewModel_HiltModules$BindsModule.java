/*
 * Adds ControllerViewModel to the ViewModelComponent's class-keyed map of view models, typed as
 * ViewModel, so Hilt's view model factory can locate and create it when that class is requested.
 */
package com.mellemex.uturn.app.mobile.feature.settings.inputdevices;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.events.ControllerViewModel;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class InputDevicesSettingsViewModel_HiltModules$BindsModule {
  private InputDevicesSettingsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ControllerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ControllerViewModel vm);
}
