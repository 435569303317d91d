/*
 * Registers ControllerBindingViewModel in the ViewModelComponent's class-keyed map of view models,
 * typed as ViewModel, so Hilt can build it by class when a screen asks for it.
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

import app.events.ControllerBindingViewModel;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class ControllerMappingViewModel_HiltModules$BindsModule {
  private ControllerMappingViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ControllerBindingViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ControllerBindingViewModel vm);
}
