/*
 * Binds PeopleViewModel into Hilt's ViewModel map inside ViewModelComponent. The view model can
 * then be looked up by its class and returned as a ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.PeopleViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class CommunityPeopleViewModel_HiltModules$BindsModule {
  private CommunityPeopleViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(PeopleViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PeopleViewModel vm);
}
