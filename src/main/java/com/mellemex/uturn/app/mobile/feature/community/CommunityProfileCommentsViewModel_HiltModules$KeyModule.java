/*
 * Marks ProfileCommentsViewModel as Hilt-constructible by putting its class key into the KeySet
 * map installed in ActivityRetainedComponent.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.ProfileCommentsViewModel;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class CommunityProfileCommentsViewModel_HiltModules$KeyModule {
  private CommunityProfileCommentsViewModel_HiltModules$KeyModule() {
  }

  /**
   * Returns true unconditionally. The map entry's key, not this value, tells Hilt the view model
   * class is registered.
   */
  @Provides
  @IntoMap
  @LazyClassKey(ProfileCommentsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
