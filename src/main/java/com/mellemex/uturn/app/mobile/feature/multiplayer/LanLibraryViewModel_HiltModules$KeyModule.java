/*
 * Registers LanLibraryViewModel's class key in the key set installed in ActivityRetainedComponent,
 * marking it as a view model Hilt may create. The constant true returned is ignored; only the key
 * counts.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import app.garvaria.LanLibraryViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class LanLibraryViewModel_HiltModules$KeyModule {
  /**
   * The constructor is private because the module is used only for its static provider.
   */
  private LanLibraryViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(LanLibraryViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
