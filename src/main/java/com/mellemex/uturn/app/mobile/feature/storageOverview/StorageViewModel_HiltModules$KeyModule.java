/*
 * Adds StorageViewModel's class to Hilt's view-model key set in ActivityRetainedComponent. The
 * true return value only fills the map entry, and the class key carries the meaning.
 */
package com.mellemex.uturn.app.mobile.feature.storageOverview;

import app.storage2.StorageViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class StorageViewModel_HiltModules$KeyModule {
  private StorageViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(StorageViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
