/*
 * Adds PurchaseSupportViewModel's class to Hilt's view-model key set in the activity-retained
 * component, which marks it as a view model Hilt may create. The matching binds module in the
 * view-model component supplies the instance.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import app.subscription.PurchaseSupportViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class PurchaseSupportViewModel_HiltModules$KeyModule {
  // Private, because only the static provide method is used.
  private PurchaseSupportViewModel_HiltModules$KeyModule() {
  }

  // The true value only fills the map entry. Hilt reads the class key, not the value.
  @Provides
  @IntoMap
  @LazyClassKey(PurchaseSupportViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
