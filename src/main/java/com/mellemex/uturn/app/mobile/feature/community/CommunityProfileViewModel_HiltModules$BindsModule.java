/*
 * Registers CommunityProfileViewModel in the HiltViewModelMap of the view-model component, keyed
 * by its class, so Hilt's view model factory can produce it as a plain ViewModel when that class
 * is requested.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.CommunityProfileViewModel;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class CommunityProfileViewModel_HiltModules$BindsModule {
  private CommunityProfileViewModel_HiltModules$BindsModule() {
  }

  // Abstract with no body: the binding only re-types the injectable view model as ViewModel.
  @Binds
  @IntoMap
  @LazyClassKey(CommunityProfileViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CommunityProfileViewModel vm);
}
