/*
 * Exposes the KeyModule's key-set entry as a Dagger Factory<Boolean>. create always returns the
 * one shared instance, and get and provide both delegate to KeyModule.provide, so they always
 * yield true.
 */
package com.mellemex.uturn.app.mobile.feature.settings.staterepair;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class StateRepairSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StateRepairSettingsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StateRepairSettingsViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The nested holder class creates the single instance only when create first touches
   * InstanceHolder, using the JVM's lazy static initialization of classes.
   */
  public abstract static class InstanceHolder {
    public static final StateRepairSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StateRepairSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
