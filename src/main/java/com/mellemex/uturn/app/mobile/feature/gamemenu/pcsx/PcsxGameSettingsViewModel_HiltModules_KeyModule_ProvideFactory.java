/*
 * Exposes the key-set marker from the KeyModule as a Factory<Boolean>, shared through one instance
 * held in a nested class.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pcsx;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PcsxGameSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive returned by provide into a Boolean.
    return provide();
  }

  public static PcsxGameSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PcsxGameSettingsViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, on the first create call, and reused
     * afterwards since the factory holds no state.
     */
    public static final PcsxGameSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PcsxGameSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
