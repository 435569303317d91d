/*
 * Makes the KeyModule's boolean entry available to the graph as a Factory. create always returns
 * the same shared instance, and get boxes the boolean from provide, which forwards to the module's
 * static method.
 */
package com.mellemex.uturn.app.mobile.feature.settings.inputdevices;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class InputDevicesSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InputDevicesSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InputDevicesSettingsViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only when it is first touched, so INSTANCE is constructed
   * once, on the first create call.
   */
  public abstract static class InstanceHolder {
    public static final InputDevicesSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InputDevicesSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
