/*
 * Puts GameMenuViewModel into Hilt's view-model map in ViewModelComponent. It does this by binding
 * the concrete instance to ViewModel under its class key through the bodiless abstract binds
 * method. The module itself cannot be instantiated.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class GarranixGameMenuViewModel_HiltModules$BindsModule {
  private GarranixGameMenuViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(GameMenuViewModel.class)
  public abstract ViewModel binds(GameMenuViewModel vm);
}
