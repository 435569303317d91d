/*
 * Registers CollectionAdapter as a ViewModel in the Hilt view-model map within ViewModelComponent,
 * keyed lazily by its class. The abstract binds method only declares the mapping.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class SybeNoViewModel_HiltModules$BindsModule {
  private SybeNoViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CollectionAdapter.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CollectionAdapter vm);
}
