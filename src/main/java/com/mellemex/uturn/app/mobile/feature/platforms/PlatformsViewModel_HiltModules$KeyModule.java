/*
 * Adds the class of PlatformsViewModel to Hilt's view model key set in the activity-retained
 * component, marking it as a class Hilt can supply. The entry's presence is what matters; its true
 * value carries nothing further.
 */
package com.mellemex.uturn.app.mobile.feature.platforms;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.games.PlatformsViewModel;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class PlatformsViewModel_HiltModules$KeyModule {
  private PlatformsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(PlatformsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {

    return true;
  }
}
