package com.mellemex.uturn.app.mobile.feature.j2me;

import j2me.J2meViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Adds J2meViewModel's key to the key set of the activity-retained component. The value true only
 * marks that the key is present.
 */
@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class J2meViewModel_HiltModules$KeyModule {
  private J2meViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(J2meViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
