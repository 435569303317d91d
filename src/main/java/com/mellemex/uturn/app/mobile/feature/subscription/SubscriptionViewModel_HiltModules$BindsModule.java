/*
 * Registers SubscriptionViewModel in Hilt's view-model map within the ViewModel component. Hilt's
 * factory can then look it up by class and hand it out as a ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import app.subscription.SubscriptionViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class SubscriptionViewModel_HiltModules$BindsModule {
  // Private, because the module is only read for its binding and is never instantiated.
  private SubscriptionViewModel_HiltModules$BindsModule() {
  }

  // The entry is keyed lazily by class and forwards to whatever binding supplies
  // SubscriptionViewModel.
  @Binds
  @IntoMap
  @LazyClassKey(SubscriptionViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SubscriptionViewModel vm);
}
