/*
 * Adds GameMenuViewModel to the HiltViewModelMap.KeySet map in the activity-retained component,
 * keyed lazily by class.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

// Module that contains the key for the hilt view model.
@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class PelvelinGameMenuViewModel_HiltModules$KeyModule {
  private PelvelinGameMenuViewModel_HiltModules$KeyModule() {}

  /**
   * Only the class key matters for this entry; the boolean value is fixed at true.
   */
  @Provides
  @IntoMap
  @LazyClassKey(GameMenuViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
