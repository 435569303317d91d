/*
 * Registers BootViewModel in Hilt's view-model map inside ViewModelComponent, keyed by its class,
 * so Hilt's view-model factory can create it and return it as a ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.splash;

import app.boot.BootViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class BootViewModel_HiltModules$BindsModule {
  private BootViewModel_HiltModules$BindsModule() {
  }

  /**
   * The abstract method has no body because the annotations tell Dagger to reuse the BootViewModel
   * binding for this map entry.
   */
  @Binds
  @IntoMap
  @LazyClassKey(BootViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(BootViewModel vm);
}
