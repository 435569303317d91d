/*
 * Registers FavoritesViewModel in Hilt's view-model map within ViewModelComponent. The abstract
 * binds method has no body; it maps the FavoritesViewModel class key to the concrete instance
 * typed as ViewModel. The private constructor blocks instantiation.
 */
package com.mellemex.uturn.app.mobile.feature.favorites;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.favorites.FavoritesViewModel;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class FavoritesViewModel_HiltModules$BindsModule {
  private FavoritesViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(FavoritesViewModel.class)
  public abstract ViewModel binds(FavoritesViewModel vm);
}
