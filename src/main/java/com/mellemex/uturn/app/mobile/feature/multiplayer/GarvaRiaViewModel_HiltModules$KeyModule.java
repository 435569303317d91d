package com.mellemex.uturn.app.mobile.feature.multiplayer;

import com.mellemex.uturn.app.mobile.feature.multiplayer.GarvaRiaViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class GarvaRiaViewModel_HiltModules$KeyModule {
  private GarvaRiaViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(GarvaRiaViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // This adds GarvaRiaViewModel to the key set that lets Hilt create it. The boolean carries no
    // meaning and is always true.
    return true;
  }
}
