/*
 * Adds CommunityProfileViewModel's class key, mapped to true, to the activity-retained key set
 * that Hilt consults to decide whether a requested view model class is one it can build.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.CommunityProfileViewModel;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class CommunityProfileViewModel_HiltModules$KeyModule {
  private CommunityProfileViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CommunityProfileViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
