/*
 * Adds the class of ReleasesViewModel to Hilt's view model key set in the activity-retained
 * component, which marks it as a class Hilt can supply. Only the entry's presence counts, and the
 * true value adds nothing.
 */
package com.mellemex.uturn.app.mobile.feature.platforms.upcoming;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.releases.ReleasesViewModel;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class UpcomingReleasesViewModel_HiltModules$KeyModule {
  private UpcomingReleasesViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ReleasesViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {

    return true;
  }
}
