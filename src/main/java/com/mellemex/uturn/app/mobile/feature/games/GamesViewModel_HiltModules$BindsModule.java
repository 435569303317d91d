/*
 * Registers GameFilesViewModel as a ViewModel in the Hilt view-model map within
 * ViewModelComponent, keyed lazily by its class. The abstract binds method only declares the
 * mapping; no instance is created here.
 */
package com.mellemex.uturn.app.mobile.feature.games;

import app.games.files.GameFilesViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class GamesViewModel_HiltModules$BindsModule {
  private GamesViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(GameFilesViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(GameFilesViewModel vm);
}
