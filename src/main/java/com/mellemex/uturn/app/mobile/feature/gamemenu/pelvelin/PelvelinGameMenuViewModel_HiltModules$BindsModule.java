package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

// Modules to hint to Dagger and Hilt that these view models will be created in the objects.
@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class PelvelinGameMenuViewModel_HiltModules$BindsModule {
  private PelvelinGameMenuViewModel_HiltModules$BindsModule() {}

  /**
   * Registers GameMenuViewModel in the Hilt view model map under its class key, so a request for
   * that class resolves to this binding.
   */
  @Binds
  @IntoMap
  @LazyClassKey(GameMenuViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(GameMenuViewModel vm);
}
