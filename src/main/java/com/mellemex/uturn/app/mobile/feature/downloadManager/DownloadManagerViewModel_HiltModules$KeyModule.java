/*
 * Marks DownloadManagerViewModel, inside ActivityRetainedComponent, as one of the keys in Hilt's
 * set of injectable view models.
 */
package com.mellemex.uturn.app.mobile.feature.downloadManager;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.download2.DownloadManagerViewModel;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class DownloadManagerViewModel_HiltModules$KeyModule {
  private DownloadManagerViewModel_HiltModules$KeyModule() {
  }

  /**
   * Only the class key carries meaning in the KeySet map; true is just the value stored for that
   * entry.
   */
  @Provides
  @IntoMap
  @LazyClassKey(DownloadManagerViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return  true;
  }
}
