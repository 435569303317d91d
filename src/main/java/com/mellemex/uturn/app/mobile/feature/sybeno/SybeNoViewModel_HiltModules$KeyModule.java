/*
 * Adds CollectionAdapter's class key to the Hilt key set at ActivityRetainedComponent level.
 * provide() returns true because only the presence of the entry matters.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class SybeNoViewModel_HiltModules$KeyModule {
  private SybeNoViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CollectionAdapter.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
