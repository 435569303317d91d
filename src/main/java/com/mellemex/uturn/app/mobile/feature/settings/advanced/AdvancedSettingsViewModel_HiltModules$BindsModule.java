/*
 * Registers CacheSettingsViewModel in Hilt's view-model map inside the ViewModelComponent, so a
 * request keyed by that class gets back an instance typed as ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.settings.advanced;

import app.settings4.CacheSettingsViewModel;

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
public abstract class AdvancedSettingsViewModel_HiltModules$BindsModule {
  private AdvancedSettingsViewModel_HiltModules$BindsModule() {
  }

  /**
   * The map value reuses the existing CacheSettingsViewModel binding, and the lazy class key
   * avoids loading the class until the key is looked up.
   */
  @Binds
  @IntoMap
  @LazyClassKey(CacheSettingsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CacheSettingsViewModel vm);
}
