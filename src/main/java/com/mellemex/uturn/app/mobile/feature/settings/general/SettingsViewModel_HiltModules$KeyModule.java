/*
 * Puts DirectoryViewModel's class into the key-set map in ActivityRetainedComponent, with the
 * value true. Hilt checks this set to decide whether a requested view model class is one it
 * injects.
 */
package com.mellemex.uturn.app.mobile.feature.settings.general;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.directory.ui.DirectoryViewModel;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SettingsViewModel_HiltModules$KeyModule {
  private SettingsViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(DirectoryViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
