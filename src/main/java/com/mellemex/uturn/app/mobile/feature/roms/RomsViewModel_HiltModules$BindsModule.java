/*
 * Places RomViewModel into the ViewModel map of the view-model component under its class key, so
 * the Hilt view-model factory can create it.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class RomsViewModel_HiltModules$BindsModule {
  // The private constructor keeps the class a holder for the abstract binding that is never
  // instantiated.
  private RomsViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(RomViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RomViewModel viewModel);
}
