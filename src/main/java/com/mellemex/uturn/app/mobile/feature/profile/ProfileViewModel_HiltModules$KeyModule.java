package com.mellemex.uturn.app.mobile.feature.profile;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.auth.AuthViewModel;

@dagger.Module
@InstallIn(
    value = ActivityRetainedComponent.class
)
public final class ProfileViewModel_HiltModules$KeyModule {
  private ProfileViewModel_HiltModules$KeyModule() {
  }

  /**
   * The key-set entry marks AuthViewModel as a Hilt view model for the retained activity
   * component. The true value is only a placeholder.
   */
  @Provides
  @IntoMap
  @LazyClassKey(AuthViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
