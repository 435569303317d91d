/*
 * A Hilt module in the ActivityRetainedComponent that puts SearchViewModel's class key into the
 * HiltViewModelMap key set, mapped to true. The boolean is only a marker, and this key pairs with
 * the ViewModel map entry bound in the ViewModelComponent.
 */
package com.mellemex.uturn.app.mobile.feature.unifiedsearch;

import app.search.SearchViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class UnifiedSearchViewModel_HiltModules$KeyModule {
  private UnifiedSearchViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(SearchViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
