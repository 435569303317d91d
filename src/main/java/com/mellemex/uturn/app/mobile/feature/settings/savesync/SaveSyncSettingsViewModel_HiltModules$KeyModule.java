/*
 * Adds SaveSyncSettingsViewModel's class to Hilt's HiltViewModelMap.KeySet map in the
 * ActivityRetainedComponent, marking it as a Hilt view model before a ViewModelComponent is
 * created.
 */
package com.mellemex.uturn.app.mobile.feature.settings.savesync;

import savesync.SaveSyncSettingsViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class SaveSyncSettingsViewModel_HiltModules$KeyModule {
  private SaveSyncSettingsViewModel_HiltModules$KeyModule() {
  }

  /**
   * The returned true is constant; only the class key is significant.
   */
  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(SaveSyncSettingsViewModel.class)
  public static boolean provide() {
    return true;
  }
}
