/*
 * Adds FavoritesViewModel's class to Hilt's view-model key set in ActivityRetainedComponent,
 * letting Hilt know the view model can be requested. The value carries no data: provide() always
 * returns true.
 */
package com.mellemex.uturn.app.mobile.feature.favorites;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.favorites.FavoritesViewModel;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class FavoritesViewModel_HiltModules$KeyModule {
  private FavoritesViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(FavoritesViewModel.class)
  public static boolean provide() {
    return true;
  }
}
