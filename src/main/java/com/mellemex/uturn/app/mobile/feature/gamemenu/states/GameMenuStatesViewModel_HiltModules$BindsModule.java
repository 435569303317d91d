/*
 * Registers GameMenuViewModel in the ViewModelComponent's multibound ViewModel map under a lazy
 * class key, so looking up that class yields the instance typed as ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.states;

import app.gamemenu2.GameMenuViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Contributes the ViewModel to Hilt's ViewModel map.
 */
@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class GameMenuStatesViewModel_HiltModules$BindsModule {
  /**
   * Not instantiable; the binding is abstract and the module only declares it.
   */
  private GameMenuStatesViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(GameMenuViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(GameMenuViewModel vm);
}
