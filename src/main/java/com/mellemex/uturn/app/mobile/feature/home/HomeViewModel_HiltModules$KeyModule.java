/*
 * Contributes HomeViewModel's class key to the HiltViewModelMap key set in the activity-retained
 * component, so the key can be listed there without building the ViewModel itself.
 */
package com.mellemex.uturn.app.mobile.feature.home;

import app.home.HomeViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class HomeViewModel_HiltModules$KeyModule {
  private HomeViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(HomeViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the presence of the key matters, so the value is a constant marker.
    return true;
  }
}
