/*
 * Contributes LocalGameTransferViewModel's class to Hilt's HiltViewModelMap.KeySet map in the
 * ActivityRetainedComponent, so the class is known as a Hilt view model ahead of any
 * ViewModelComponent.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localtransfer;

import transfer.LocalGameTransferViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class LocalGameTransferViewModel_HiltModules$KeyModule {
  private LocalGameTransferViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the entry matters only through its class key.
   */
  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(LocalGameTransferViewModel.class)
  public static boolean provide() {
    return true;
  }
}
