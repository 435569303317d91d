/*
 * Adds CacheSettingsViewModel to Hilt's view-model key set in the ActivityRetainedComponent.
 * Through this set the Hilt view-model factory knows to build the class from the
 * ViewModelComponent map.
 */
package com.mellemex.uturn.app.mobile.feature.settings.advanced;

import app.settings4.CacheSettingsViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AdvancedSettingsViewModel_HiltModules$KeyModule {
  private AdvancedSettingsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CacheSettingsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the presence of the key matters, and the value is always true.
    return true;
  }
}
