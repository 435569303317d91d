/*
 * Binds MainViewModel into the multibound ViewModel map installed in ViewModelComponent. The key
 * is a lazy class key, so MainViewModel is matched by its class name until the key is looked up.
 */
package com.mellemex.uturn.app.mobile.feature.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class MainViewModel_HiltModules$BindsModule {
  /**
   * The constructor is private because the module is only read for its abstract binding and is
   * never instantiated.
   */
  private MainViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(MainViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MainViewModel vm);
}
