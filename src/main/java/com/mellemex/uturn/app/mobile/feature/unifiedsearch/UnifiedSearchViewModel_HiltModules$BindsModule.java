/*
 * A Hilt module in the ViewModelComponent that binds SearchViewModel as a ViewModel into the
 * HiltViewModelMap, keyed by its class. Hilt's view model creation can then build it with its
 * injected constructor dependencies.
 */
package com.mellemex.uturn.app.mobile.feature.unifiedsearch;

import app.search.SearchViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class UnifiedSearchViewModel_HiltModules$BindsModule {
  private UnifiedSearchViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(SearchViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SearchViewModel vm);
}
