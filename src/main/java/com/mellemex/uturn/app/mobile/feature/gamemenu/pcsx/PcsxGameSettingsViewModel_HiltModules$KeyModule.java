/*
 * Adds PcsxSettingsViewModel's class to Hilt's view-model key set in the
 * ActivityRetainedComponent, kept apart from the ViewModelComponent map entry that builds the
 * instance.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pcsx;

import app.settings.PcsxSettingsViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Provides the ViewModel's key for Hilt's key set.
 */
@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class PcsxGameSettingsViewModel_HiltModules$KeyModule {
  private PcsxGameSettingsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(PcsxSettingsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is a fixed marker; only the map key carries information.
    return true;
  }
}
