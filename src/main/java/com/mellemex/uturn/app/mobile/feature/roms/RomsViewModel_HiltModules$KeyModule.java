/*
 * Adds RomViewModel's class to the key set of Hilt-provided view models at the activity-retained
 * level.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class RomsViewModel_HiltModules$KeyModule {
  private RomsViewModel_HiltModules$KeyModule() {
  }

  // The boolean carries no meaning of its own; only the presence of the class key counts, so
  // provide() always returns true.
  @Provides
  @IntoMap
  @LazyClassKey(RomViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
