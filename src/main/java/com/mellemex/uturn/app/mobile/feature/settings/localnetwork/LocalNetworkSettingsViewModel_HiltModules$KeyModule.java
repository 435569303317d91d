/*
 * Adds LocalNetworkSettingsViewModel's class key to Hilt's view model key set in
 * ActivityRetainedComponent. The presence of the key, not its value, marks the class as
 * injectable.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class LocalNetworkSettingsViewModel_HiltModules$KeyModule {
  private LocalNetworkSettingsViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @LazyClassKey(LocalNetworkSettingsViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {

    // Always true, because only the map key matters.
    return true;
  }
}
