/*
 * Registers SplashViewModel in Hilt's view-model map inside the ViewModel component. Hilt can then
 * build it by class and return it as a ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import app.subscription.SplashViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class UserSessionViewModel_HiltModules$BindsModule {
  // Private, because the module is never instantiated and only its binding is read.
  private UserSessionViewModel_HiltModules$BindsModule() {
  }

  // The entry is keyed lazily by SplashViewModel's class and forwards to the binding that supplies
  // it.
  @Binds
  @IntoMap
  @LazyClassKey(SplashViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SplashViewModel vm);
}
