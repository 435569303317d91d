/*
 * Adds SybeNoViewModel's class key to the Hilt key set at ActivityRetainedComponent level.
 * provide() returns true because only the presence of the entry matters, not its value.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno;

import app.sybeno.SybeNoViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class SybeNoInstalledViewModel_HiltModules$KeyModule {
  private SybeNoInstalledViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(SybeNoViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
