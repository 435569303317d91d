/*
 * Records ControllerViewModel's class in the key-set map in ActivityRetainedComponent, with the
 * value true. Hilt reads this set to tell whether a requested view model class is one it injects.
 */
package com.mellemex.uturn.app.mobile.feature.settings.inputdevices;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.events.ControllerViewModel;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class InputDevicesSettingsViewModel_HiltModules$KeyModule {
  private InputDevicesSettingsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ControllerViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
