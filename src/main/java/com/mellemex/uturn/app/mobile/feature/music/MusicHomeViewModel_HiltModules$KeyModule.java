/*
 * Adds FeaturedMusicViewModel's class to the HiltViewModelMap.KeySet map in the
 * ActivityRetainedComponent, marking it as a view model the graph can build. Only the key matters;
 * the value is always true.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.FeaturedMusicViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class MusicHomeViewModel_HiltModules$KeyModule {
  private MusicHomeViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(FeaturedMusicViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
