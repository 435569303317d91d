/*
 * Registers StorageViewModel in Hilt's view-model map inside ViewModelComponent, keyed by its
 * class, so Hilt's view-model factory can create it on request and return it as a ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.storageOverview;

import app.storage2.StorageViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class StorageViewModel_HiltModules$BindsModule {
  private StorageViewModel_HiltModules$BindsModule() {
  }

  /**
   * The abstract method has no body because the annotations make Dagger reuse the StorageViewModel
   * binding for this map entry.
   */
  @Binds
  @IntoMap
  @LazyClassKey(StorageViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(StorageViewModel vm);
}
