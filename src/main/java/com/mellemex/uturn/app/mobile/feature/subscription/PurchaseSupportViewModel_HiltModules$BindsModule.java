/*
 * Registers PurchaseSupportViewModel in Hilt's view-model map inside the ViewModel component.
 * Hilt's view-model factory can then find it by class and return it as a plain ViewModel.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import app.subscription.PurchaseSupportViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class PurchaseSupportViewModel_HiltModules$BindsModule {
  // Private, because the module is only read for its abstract binding and is never instantiated.
  private PurchaseSupportViewModel_HiltModules$BindsModule() {
  }

  // @Binds adds no body: the map entry, keyed lazily by class, points at whatever binding supplies
  // PurchaseSupportViewModel.
  @Binds
  @IntoMap
  @LazyClassKey(PurchaseSupportViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PurchaseSupportViewModel vm);
}
