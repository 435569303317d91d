/*
 * Provides the key-set entry for BiosSettingsViewModel as a Factory<Boolean>. get() forwards
 * through provide() to the key module's static method, so it always returns true.
 */
package com.mellemex.uturn.app.mobile.feature.settings.bios;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BiosSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BiosSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Because there are no inputs, every call returns the same shared factory.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BiosSettingsViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * JVM class initialisation creates INSTANCE once, on the first access to this holder.
   */
  public abstract static class InstanceHolder {
    public static final BiosSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BiosSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
