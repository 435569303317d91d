/*
 * Hands the KeyModule's boolean to the graph as a Factory. create returns one shared instance. get
 * boxes the boolean from provide, which forwards to the module's static method.
 */
package com.mellemex.uturn.app.mobile.feature.settings.inputdevices;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class ControllerMappingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ControllerMappingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ControllerMappingViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder class is initialised only on first access, so the single INSTANCE is created
   * lazily, on the first create call.
   */
  public abstract static class InstanceHolder {
    public static final ControllerMappingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ControllerMappingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
