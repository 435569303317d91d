/*
 * Registers HomeViewModel in the ViewModel component as a ViewModel map entry under the
 * HiltViewModelMap qualifier, keyed lazily by its class; the abstract binding reuses
 * HomeViewModel's own binding, and the private constructor means the module is never instantiated.
 */
package com.mellemex.uturn.app.mobile.feature.home;

import app.home.HomeViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class HomeViewModel_HiltModules$BindsModule {
  private HomeViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(HomeViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(HomeViewModel viewModel);
}
