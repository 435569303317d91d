/*
 * Registers CoresSelectionViewModel in Hilt's view-model map inside the ViewModelComponent, so a
 * request keyed by that class gets back an instance typed as ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.settings.coreselection;

import androidx.lifecycle.ViewModel;

import app.routes.CoresSelectionViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ViewModelComponent.class)
public abstract class CoresSelectionViewModel_HiltModules$BindsModule {
  private CoresSelectionViewModel_HiltModules$BindsModule() {
  }

  /**
   * The entry reuses the existing CoresSelectionViewModel binding, and the lazy class key keeps
   * the class unloaded until lookup.
   */
  @Binds
  @IntoMap
  @LazyClassKey(CoresSelectionViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CoresSelectionViewModel vm);
}
