package com.mellemex.uturn.app.mobile.feature.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.CommunityRomListDetailViewModel;

/**
 * Makes CommunityRomListDetailViewModel available to Hilt's view model factory, which looks view models up by
 * class in this map.
 */
@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class CommunityRomListDetailViewModel_HiltModules$BindsModule {
  private CommunityRomListDetailViewModel_HiltModules$BindsModule() {
  }

  // Binds the view model into the map under its class key. The key must match the one in the
  // KeyModule.
  @Binds
  @IntoMap
  @LazyClassKey(CommunityRomListDetailViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CommunityRomListDetailViewModel vm);
}
