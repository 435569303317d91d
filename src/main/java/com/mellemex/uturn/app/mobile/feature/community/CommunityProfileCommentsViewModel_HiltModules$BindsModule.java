/*
 * Registers ProfileCommentsViewModel in Hilt's ViewModel multibinding map in ViewModelComponent,
 * keyed by its class, so it can be requested as a ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.ProfileCommentsViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class CommunityProfileCommentsViewModel_HiltModules$BindsModule {
  private CommunityProfileCommentsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(ProfileCommentsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ProfileCommentsViewModel vm);
}
