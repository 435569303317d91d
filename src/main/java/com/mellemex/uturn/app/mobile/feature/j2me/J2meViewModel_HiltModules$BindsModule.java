package com.mellemex.uturn.app.mobile.feature.j2me;

import feature.j2me.GameCatalogViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Adds GameCatalogViewModel to the ViewModel map of the ViewModel component. The lazy class key avoids
 * loading the class just to build the map key.
 */
@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class J2meViewModel_HiltModules$BindsModule {
  private J2meViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(GameCatalogViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(GameCatalogViewModel viewModel);
}
