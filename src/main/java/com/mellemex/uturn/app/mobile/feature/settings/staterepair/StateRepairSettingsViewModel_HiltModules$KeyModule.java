/*
 * Adds StateRepairSettingsViewModel's class to Hilt's view-model key set in
 * ActivityRetainedComponent. The boolean true is only the value that the map entry needs, and the
 * key carries the information.
 */
package com.mellemex.uturn.app.mobile.feature.settings.staterepair;

import settings.staterepair.StateRepairSettingsViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class StateRepairSettingsViewModel_HiltModules$KeyModule {
  /**
   * The private constructor blocks instantiation, since the only member is static.
   */
  private StateRepairSettingsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(StateRepairSettingsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
