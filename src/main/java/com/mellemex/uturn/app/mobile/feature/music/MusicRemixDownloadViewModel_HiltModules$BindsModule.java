/*
 * Puts DownloadViewModel into the ViewModelComponent's view-model map under its class key, bound
 * as a plain ViewModel so the Hilt factory can look it up by class.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.DownloadViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class MusicRemixDownloadViewModel_HiltModules$BindsModule {
  /**
   * The constructor is private because this abstract module only declares a binding and is never
   * instantiated.
   */
  private MusicRemixDownloadViewModel_HiltModules$BindsModule() {
  }

  @HiltViewModelMap
  @Binds
  @LazyClassKey(DownloadViewModel.class)
  @IntoMap
  public abstract ViewModel binds(DownloadViewModel vm);
}
