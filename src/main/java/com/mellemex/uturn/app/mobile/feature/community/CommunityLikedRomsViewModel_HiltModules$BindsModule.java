/*
 * Registers LikedRomsViewModel in Hilt's ViewModel map for ViewModelComponent, so a request for
 * that class can be answered with an instance typed as ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.LikedRomsViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class CommunityLikedRomsViewModel_HiltModules$BindsModule {
  private CommunityLikedRomsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(LikedRomsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(LikedRomsViewModel vm);
}
