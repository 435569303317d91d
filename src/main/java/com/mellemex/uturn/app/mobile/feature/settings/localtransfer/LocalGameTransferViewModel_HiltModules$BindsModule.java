/*
 * Puts LocalGameTransferViewModel into the ViewModelComponent's multibound ViewModel map under its
 * class key, so Hilt can construct it when that type is requested.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localtransfer;

import transfer.LocalGameTransferViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class LocalGameTransferViewModel_HiltModules$BindsModule {
  private LocalGameTransferViewModel_HiltModules$BindsModule() {
  }

  /**
   * Abstract and bodiless: it only exposes the injected instance as a ViewModel, and the private
   * constructor prevents building the module.
   */
  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(LocalGameTransferViewModel.class)
  public abstract ViewModel binds(LocalGameTransferViewModel vm);
}
