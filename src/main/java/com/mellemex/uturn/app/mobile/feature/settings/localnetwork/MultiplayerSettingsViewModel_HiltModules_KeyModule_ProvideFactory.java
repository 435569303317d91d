/*
 * Exposes the key-set entry as a Dagger Factory of Boolean. Both get and provide delegate to the
 * module's provide, which returns true.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MultiplayerSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MultiplayerSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MultiplayerSettingsViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder class defers creating INSTANCE until create first touches it, and JVM class
   * initialization makes that creation thread-safe.
   */
  public abstract static class InstanceHolder {
    public static final MultiplayerSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiplayerSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
