/*
 * Adds LikedRomsViewModel's class key to the KeySet map in ActivityRetainedComponent. Hilt uses
 * that key set to know which view model classes it can create.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.LikedRomsViewModel;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class CommunityLikedRomsViewModel_HiltModules$KeyModule {
  private CommunityLikedRomsViewModel_HiltModules$KeyModule() {
  }

  /**
   * The value is always true. Only the presence of the class key in the KeySet map carries
   * meaning.
   */
  @Provides
  @IntoMap
  @LazyClassKey(LikedRomsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
