/*
 * Registers SybeNoViewModel as a ViewModel in the Hilt view-model map within ViewModelComponent,
 * keyed lazily by its class. The abstract binds method only declares that mapping and creates
 * nothing.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno;

import app.sybeno.SybeNoViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class SybeNoInstalledViewModel_HiltModules$BindsModule {
  private SybeNoInstalledViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SybeNoViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SybeNoViewModel vm);
}
