/*
 * Puts LanLobbyViewModel's class key into the key set installed in ActivityRetainedComponent,
 * marking it as creatable. The returned value is always true and carries no meaning beyond the
 * key.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class LanLobbyViewModel_HiltModules$KeyModule {
  private LanLobbyViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(LanLobbyViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
