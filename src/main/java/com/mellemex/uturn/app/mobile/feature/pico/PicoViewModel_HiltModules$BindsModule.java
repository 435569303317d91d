/*
 * Registers CoreUpdateViewModel in Hilt's ViewModel map for the ViewModelComponent, keyed by its
 * class. A Hilt view model factory asked for that class then receives the injected instance as a
 * ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.pico;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import pico.CoreUpdateViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class PicoViewModel_HiltModules$BindsModule {
  private PicoViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CoreUpdateViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CoreUpdateViewModel vm);
}
