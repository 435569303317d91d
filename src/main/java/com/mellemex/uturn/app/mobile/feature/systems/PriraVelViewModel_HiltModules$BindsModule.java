package com.mellemex.uturn.app.mobile.feature.systems;

import priravel.PriraVelViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class PriraVelViewModel_HiltModules$BindsModule {
  private PriraVelViewModel_HiltModules$BindsModule() {}

  /**
   * Adds PriraVelViewModel to the ViewModel map under its class key; this key must match the
   * one in KeyModule.
   */
  @Binds
  @IntoMap
  @LazyClassKey(PriraVelViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PriraVelViewModel vm);
}
