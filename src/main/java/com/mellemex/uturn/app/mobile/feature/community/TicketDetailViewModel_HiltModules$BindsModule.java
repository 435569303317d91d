/*
 * Registers TicketDetailViewModel in Hilt's ViewModel map within ViewModelComponent, keyed by its
 * class, so Hilt can look up the view model by that class.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.TicketDetailViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class TicketDetailViewModel_HiltModules$BindsModule {
  private TicketDetailViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(TicketDetailViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TicketDetailViewModel vm);
}
