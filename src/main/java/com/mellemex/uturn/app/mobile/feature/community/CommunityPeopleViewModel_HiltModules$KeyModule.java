/*
 * Puts PeopleViewModel's class key into Hilt's KeySet map in ActivityRetainedComponent, marking
 * the class as one Hilt may construct.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.community.ui.PeopleViewModel;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class CommunityPeopleViewModel_HiltModules$KeyModule {
  private CommunityPeopleViewModel_HiltModules$KeyModule() {
  }

  /**
   * The boolean is a placeholder value and is always true. What matters is that the key exists in
   * the set.
   */
  @Provides
  @IntoMap
  @LazyClassKey(PeopleViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
