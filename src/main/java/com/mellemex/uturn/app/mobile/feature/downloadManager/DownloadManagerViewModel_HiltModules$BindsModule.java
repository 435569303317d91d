/*
 * Registers DownloadManagerViewModel in Hilt's ViewModel map within ViewModelComponent, keyed by
 * its class, so Hilt can find it when that view model is requested.
 */
package com.mellemex.uturn.app.mobile.feature.downloadManager;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.download2.DownloadManagerViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class DownloadManagerViewModel_HiltModules$BindsModule {
  private DownloadManagerViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(DownloadManagerViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(DownloadManagerViewModel vm);
}
