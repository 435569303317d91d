/*
 * Adds MusicSearchViewModel's class to the ActivityRetainedComponent's key set of Hilt view
 * models. The key's presence is what counts, and each entry maps to true.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.MusicSearchViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class MusicSearchViewModel_HiltModules$KeyModule {

  private MusicSearchViewModel_HiltModules$KeyModule() {
  }

  @HiltViewModelMap.KeySet
  @Provides
  @IntoMap
  @LazyClassKey(MusicSearchViewModel.class)
  public static boolean provide() {
    return true;
  }
}
