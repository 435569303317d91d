/*
 * Puts SubscriptionViewModel's class into Hilt's view-model key set in the activity-retained
 * component. The binds module in the view-model component provides the instance itself.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import app.subscription.SubscriptionViewModel;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class SubscriptionViewModel_HiltModules$KeyModule {
  // Private, because only the static provide method is used.
  private SubscriptionViewModel_HiltModules$KeyModule() {
  }

  // The constant true only fills the entry. The class key is what Hilt reads.
  @Provides
  @IntoMap
  @LazyClassKey(SubscriptionViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
