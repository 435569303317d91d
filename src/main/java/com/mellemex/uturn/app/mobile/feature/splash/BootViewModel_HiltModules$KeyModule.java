/*
 * Adds BootViewModel's class to Hilt's view-model key set in ActivityRetainedComponent. The
 * returned true is only the required map value, and the class key is what matters.
 */
package com.mellemex.uturn.app.mobile.feature.splash;

import app.boot.BootViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class BootViewModel_HiltModules$KeyModule {
  private BootViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(BootViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
