package com.mellemex.uturn.app.mobile.feature.j2me;

import feature.j2me.GameCatalogViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Adds GameCatalogViewModel's key to the key set of the activity-retained component. The value true only
 * marks that the key is present.
 */
@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class J2meViewModel_HiltModules$KeyModule {
  private J2meViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(GameCatalogViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
