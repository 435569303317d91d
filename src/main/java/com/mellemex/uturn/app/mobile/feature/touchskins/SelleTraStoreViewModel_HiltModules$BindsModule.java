/*
 * Binds TouchSkinsViewModel into Hilt's ViewModel map under its class key within the view-model
 * component. That key must match the key-set entry in the companion KeyModule so that Hilt can
 * find this view model.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class SelleTraStoreViewModel_HiltModules$BindsModule {
  private SelleTraStoreViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @LazyClassKey(TouchSkinsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TouchSkinsViewModel vm);
}
