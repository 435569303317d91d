/*
 * Registers PlatformsViewModel in Hilt's ViewModel map for the ViewModelComponent, keyed by its
 * class. A Hilt view model factory asked for that class then gets the injected instance typed as
 * ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.platforms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.games.PlatformsViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class PlatformsViewModel_HiltModules$BindsModule {
  private PlatformsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(PlatformsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PlatformsViewModel vm);
}
