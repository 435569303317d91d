/*
 * Supplies the key-set entry for CacheSettingsViewModel as a Factory<Boolean>. get() goes through
 * provide() to the key module's static method, so it always yields true.
 */
package com.mellemex.uturn.app.mobile.feature.settings.advanced;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AdvancedSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdvancedSettingsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // There are no dependencies, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdvancedSettingsViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder class is initialised only on first access, which creates INSTANCE lazily and
   * exactly once.
   */
  public abstract static class InstanceHolder {
    public static final AdvancedSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdvancedSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
