/*
 * Binds LanLibraryViewModel into the ViewModel map of ViewModelComponent. The key is a lazy class
 * key naming the app.garvaria class, so Hilt can create it by its class through the map.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import app.garvaria.LanLibraryViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class LanLibraryViewModel_HiltModules$BindsModule {
  /**
   * The constructor is private because this module only carries an abstract binding and is never
   * instantiated.
   */
  private LanLibraryViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(LanLibraryViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(LanLibraryViewModel vm);
}
