/*
 * Exposes the KeyModule's boolean entry to the graph as a Factory. create always returns the one
 * shared instance, and get boxes the boolean that provide forwards from the module's static
 * method.
 */
package com.mellemex.uturn.app.mobile.feature.settings.general;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on first access, so INSTANCE is built once, on the first
   * create call.
   */
  public abstract static class InstanceHolder {
    public static final SettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
