/*
 * Adds GameMenuViewModel's class key to Hilt's view-model key set in ActivityRetainedComponent.
 * The true returned by provide() marks membership only and carries no other meaning.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class GarranixGameMenuViewModel_HiltModules$KeyModule {
  private GarranixGameMenuViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(GameMenuViewModel.class)
  public static boolean provide() {
    return true;
  }
}
