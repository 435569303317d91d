/*
 * Registers LocalNetworkSettingsViewModel in Hilt's view model map inside ViewModelComponent,
 * keyed lazily by its class, so that Hilt can hand it out as a ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class LocalNetworkSettingsViewModel_HiltModules$BindsModule {
  /**
   * This class is never instantiated, because its only member is an abstract binding.
   */
  private LocalNetworkSettingsViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @LazyClassKey(LocalNetworkSettingsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(LocalNetworkSettingsViewModel vm);
}
