/*
 * Registers MusicAlbumViewModel in the ViewModelComponent's map of view models, keyed by its
 * class, so the graph can hand it out as a plain ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.MusicAlbumViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class MusicAlbumViewModel_HiltModules$BindsModule {
  private MusicAlbumViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(MusicAlbumViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MusicAlbumViewModel vm);
}
