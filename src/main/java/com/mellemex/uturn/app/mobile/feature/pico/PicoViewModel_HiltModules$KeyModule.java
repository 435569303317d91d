/*
 * Adds the class of CoreUpdateViewModel to Hilt's view model key set in the activity-retained
 * component, marking it as a class Hilt can supply. Only the entry's presence counts; the true
 * value carries no further meaning.
 */
package com.mellemex.uturn.app.mobile.feature.pico;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import pico.CoreUpdateViewModel;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class PicoViewModel_HiltModules$KeyModule {
  private PicoViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CoreUpdateViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {

    return true;
  }
}
