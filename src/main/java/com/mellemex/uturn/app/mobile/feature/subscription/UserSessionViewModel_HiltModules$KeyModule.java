/*
 * Adds SplashViewModel's class to Hilt's view-model key set in the activity-retained component.
 * The binds module in the view-model component supplies the instance.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import app.subscription.SplashViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class UserSessionViewModel_HiltModules$KeyModule {
  // Private, because only the static provide method is used.
  private UserSessionViewModel_HiltModules$KeyModule() {
  }

  // The true value only fills the entry. Hilt reads the class key.
  @Provides
  @IntoMap
  @LazyClassKey(SplashViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
