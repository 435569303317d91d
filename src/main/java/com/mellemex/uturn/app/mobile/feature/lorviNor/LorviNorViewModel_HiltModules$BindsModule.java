/*
 * Registers HomeViewModel in the ViewModelComponent's view-model map, keyed by its class and typed
 * as ViewModel, so a Hilt view-model factory can find it by class.
 */
package com.mellemex.uturn.app.mobile.feature.lorviNor;

import app.home2.HomeViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class LorviNorViewModel_HiltModules$BindsModule {
  /**
   * The constructor is private because the module is only read for its bindings and is never
   * instantiated.
   */
  private LorviNorViewModel_HiltModules$BindsModule() {
  }

  @HiltViewModelMap
  @Binds
  @LazyClassKey(HomeViewModel.class)
  @IntoMap
  public abstract ViewModel binds(HomeViewModel vm);
}
