/*
 * Adds BiosSettingsViewModel to Hilt's view-model key set in the ActivityRetainedComponent.
 * Through this set the Hilt view-model factory knows that this class comes from the
 * ViewModelComponent map.
 */
package com.mellemex.uturn.app.mobile.feature.settings.bios;

import app.settings.bios.BiosSettingsViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class BiosSettingsViewModel_HiltModules$KeyModule {
  private BiosSettingsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(BiosSettingsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The key alone carries the meaning, and the value is always true.
    return true;
  }
}
