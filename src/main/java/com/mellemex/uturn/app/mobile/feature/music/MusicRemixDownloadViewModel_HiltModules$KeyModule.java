/*
 * Marks DownloadViewModel's class as a member of the ActivityRetainedComponent's Hilt view-model
 * key set. Only the key matters to the set, and the value is always true.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.DownloadViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class MusicRemixDownloadViewModel_HiltModules$KeyModule {

  private MusicRemixDownloadViewModel_HiltModules$KeyModule() {
  }

  @HiltViewModelMap.KeySet
  @Provides
  @IntoMap
  @LazyClassKey(DownloadViewModel.class)
  public static boolean provide() {
    return true;
  }
}
