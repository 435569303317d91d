/*
 * Adds LocalGameTransferPlatformViewModel's class to Hilt's HiltViewModelMap.KeySet map in the
 * ActivityRetainedComponent, which marks it as a Hilt view model before any ViewModelComponent
 * exists.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localtransfer;

import transfer.LocalGameTransferPlatformViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class LocalGameTransferPlatformViewModel_HiltModules$KeyModule {
  private LocalGameTransferPlatformViewModel_HiltModules$KeyModule() {
  }

  /**
   * The value is always true; only the class key carries meaning.
   */
  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(LocalGameTransferPlatformViewModel.class)
  public static boolean provide() {
    return true;
  }
}
