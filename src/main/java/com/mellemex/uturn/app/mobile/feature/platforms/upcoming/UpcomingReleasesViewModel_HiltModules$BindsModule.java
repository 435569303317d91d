/*
 * Registers ReleasesViewModel in Hilt's ViewModel map for the ViewModelComponent, keyed by its
 * class. A Hilt view model factory asked for that class is then handed the injected instance typed
 * as ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.platforms.upcoming;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.releases.ReleasesViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class UpcomingReleasesViewModel_HiltModules$BindsModule {
  private UpcomingReleasesViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ReleasesViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ReleasesViewModel vm);
}
