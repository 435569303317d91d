/*
 * Adds CoresSelectionViewModel to Hilt's view-model key set in the ActivityRetainedComponent.
 * Through this set the Hilt view-model factory knows to take this class from the
 * ViewModelComponent map.
 */
package com.mellemex.uturn.app.mobile.feature.settings.coreselection;

import app.routes.CoresSelectionViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CoresSelectionViewModel_HiltModules$KeyModule {
  private CoresSelectionViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CoresSelectionViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the key's presence is used, and the value is always true.
    return true;
  }
}
