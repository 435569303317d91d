/*
 * Registers RomSyncViewModel in the ViewModel map of the view-model component, keyed by its class,
 * so Hilt's view-model support can create it on request.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import androidx.lifecycle.ViewModel;

import app.troubleshooting.RomSyncViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class TroubleshootingViewModel_HiltModules$BindsModule {
  // The class is never instantiated; it exists only to carry the abstract binding below.
  private TroubleshootingViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(RomSyncViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RomSyncViewModel viewModel);
}
