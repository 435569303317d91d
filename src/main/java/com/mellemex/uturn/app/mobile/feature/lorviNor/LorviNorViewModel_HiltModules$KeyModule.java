/*
 * Adds HomeViewModel's class to the ActivityRetainedComponent's key set of Hilt view models. The
 * key's presence is what the map records, and every entry maps to true.
 */
package com.mellemex.uturn.app.mobile.feature.lorviNor;

import app.home2.HomeViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class LorviNorViewModel_HiltModules$KeyModule {

  private LorviNorViewModel_HiltModules$KeyModule() {
  }

  @HiltViewModelMap.KeySet
  @Provides
  @IntoMap
  @LazyClassKey(HomeViewModel.class)
  public static boolean provide() {
    return true;
  }
}
