package com.mellemex.uturn.app.mobile.feature.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.auth.AuthViewModel;

@dagger.Module
@InstallIn(
    value = ViewModelComponent.class
)
public abstract class ProfileViewModel_HiltModules$BindsModule {
  private ProfileViewModel_HiltModules$BindsModule() {
  }

  /**
   * Adds AuthViewModel to the Hilt view-model map under a lazy class key. Its dependencies
   * resolve in ViewModelComponent.
   */
  @Binds
  @IntoMap
  @LazyClassKey(AuthViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AuthViewModel vm);
}
