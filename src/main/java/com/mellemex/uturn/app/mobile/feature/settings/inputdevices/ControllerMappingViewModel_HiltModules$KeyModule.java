/*
 * Adds ControllerBindingViewModel's class to the key-set map in ActivityRetainedComponent, with
 * the value true. Hilt consults this set to decide whether a view model request is served through
 * injection.
 */
package com.mellemex.uturn.app.mobile.feature.settings.inputdevices;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.events.ControllerBindingViewModel;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ControllerMappingViewModel_HiltModules$KeyModule {
  private ControllerMappingViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ControllerBindingViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
