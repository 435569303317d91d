/*
 * Adds CassetteListViewModel's class key to the HiltViewModelMap key set in
 * ActivityRetainedComponent. The provided true is only a marker, and this entry pairs with the map
 * binding installed in ViewModelComponent.
 */
package com.mellemex.uturn.app.mobile.feature.player;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.cassette.CassetteListViewModel;

@dagger.Module
@InstallIn(
    value = ActivityRetainedComponent.class
)
public final class CassettePlayerViewModel_HiltModules$KeyModule {
  private CassettePlayerViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CassetteListViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
