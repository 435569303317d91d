/*
 * Registers SaveSyncSettingsViewModel in the ViewModelComponent's multibound ViewModel map under
 * its class key, which lets Hilt's view model lookup build it by type.
 */
package com.mellemex.uturn.app.mobile.feature.settings.savesync;

import savesync.SaveSyncSettingsViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class SaveSyncSettingsViewModel_HiltModules$BindsModule {
  private SaveSyncSettingsViewModel_HiltModules$BindsModule() {
  }

  /**
   * No body is needed: the binding just exposes the injected instance as a ViewModel, and the
   * private constructor stops the module from being instantiated.
   */
  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(SaveSyncSettingsViewModel.class)
  public abstract ViewModel binds(SaveSyncSettingsViewModel vm);
}
