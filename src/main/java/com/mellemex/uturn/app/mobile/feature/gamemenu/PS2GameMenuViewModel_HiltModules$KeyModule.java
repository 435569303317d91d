/*
 * Adds SettingsViewModel's class key to Hilt's view-model key set within
 * ActivityRetainedComponent. provide() always returns true, a value that only marks membership.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import app.gamemenu.SettingsViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class PS2GameMenuViewModel_HiltModules$KeyModule {
  private PS2GameMenuViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(SettingsViewModel.class)
  public static boolean provide() {
    return true;
  }
}
