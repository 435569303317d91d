/*
 * Registers CassetteListViewModel in Hilt's view-model map inside ViewModelComponent. The abstract
 * binds method, marked @Binds and @IntoMap with a lazy class key, exposes the view model as a
 * ViewModel keyed by its class.
 */
package com.mellemex.uturn.app.mobile.feature.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.cassette.CassetteListViewModel;

@dagger.Module
@InstallIn(
    value = ViewModelComponent.class
)
public abstract class CassettePlayerViewModel_HiltModules$BindsModule {
  private CassettePlayerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CassetteListViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CassetteListViewModel vm);
}
