/*
 * Puts SupportViewModel into the view-model component's HiltViewModelMap under its class key, so
 * Hilt's factory can hand it out as a ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.SupportViewModel;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class CreateTicketViewModel_HiltModules$BindsModule {
  private CreateTicketViewModel_HiltModules$BindsModule() {
  }

  // No body: the binding only exposes the injectable SupportViewModel as ViewModel.
  @Binds
  @IntoMap
  @LazyClassKey(SupportViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SupportViewModel vm);
}
