/*
 * Binds LanLobbyViewModel into the ViewModel map of ViewModelComponent. The key is a lazy class
 * key, so the view model is found by its class when Hilt creates it.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class LanLobbyViewModel_HiltModules$BindsModule {
  /**
   * The constructor is private because the module only carries an abstract binding and is never
   * instantiated.
   */
  private LanLobbyViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(LanLobbyViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(LanLobbyViewModel vm);
}
