package com.mellemex.uturn.app.mobile.feature.community;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.CommunityRomListDetailViewModel;

/**
 * Places the CommunityRomListDetailViewModel class key in the key set that Hilt checks before building a view
 * model.
 */
@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class CommunityRomListDetailViewModel_HiltModules$KeyModule {
  private CommunityRomListDetailViewModel_HiltModules$KeyModule() {
  }

  // The returned value is always true. Only the presence of the key in the set matters.
  @Provides
  @IntoMap
  @LazyClassKey(CommunityRomListDetailViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
