/*
 * Registers FeaturedMusicViewModel in the ViewModelComponent's map of view models, keyed by its
 * class, so the graph can hand it out as a plain ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.FeaturedMusicViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class MusicHomeViewModel_HiltModules$BindsModule {
  private MusicHomeViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(FeaturedMusicViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(FeaturedMusicViewModel vm);
}
