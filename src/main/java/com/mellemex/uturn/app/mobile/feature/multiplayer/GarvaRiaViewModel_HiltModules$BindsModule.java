package com.mellemex.uturn.app.mobile.feature.multiplayer;

import com.mellemex.uturn.app.mobile.feature.multiplayer.GarvaRiaViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Places GarvaRiaViewModel in the ViewModel map under a lazily resolved class key, so the class
 * is loaded only when requested.
 */
@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class GarvaRiaViewModel_HiltModules$BindsModule {
  private GarvaRiaViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(GarvaRiaViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(GarvaRiaViewModel vm);
}
