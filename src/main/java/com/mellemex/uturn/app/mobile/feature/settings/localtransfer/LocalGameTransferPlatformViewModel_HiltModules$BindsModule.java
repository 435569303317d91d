/*
 * Registers LocalGameTransferPlatformViewModel in the ViewModelComponent's multibound map of
 * ViewModel, keyed by its class, so Hilt's view model lookup can create it by type.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localtransfer;

import transfer.LocalGameTransferPlatformViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class LocalGameTransferPlatformViewModel_HiltModules$BindsModule {
  private LocalGameTransferPlatformViewModel_HiltModules$BindsModule() {
  }

  /**
   * Abstract with no body: the binding only exposes the injected view model as a ViewModel, and
   * the private constructor keeps the module itself from being built.
   */
  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(LocalGameTransferPlatformViewModel.class)
  public abstract ViewModel binds(LocalGameTransferPlatformViewModel vm);
}
