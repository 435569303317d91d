/*
 * Registers MusicSearchViewModel in the ViewModelComponent's view-model map, keyed by its class
 * and typed as ViewModel, so a Hilt view-model factory can find it by class.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.MusicSearchViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class MusicSearchViewModel_HiltModules$BindsModule {
  /**
   * The constructor is private because the module exists only for its binding declaration and is
   * never instantiated.
   */
  private MusicSearchViewModel_HiltModules$BindsModule() {
  }

  @HiltViewModelMap
  @Binds
  @LazyClassKey(MusicSearchViewModel.class)
  @IntoMap
  public abstract ViewModel binds(MusicSearchViewModel vm);
}
