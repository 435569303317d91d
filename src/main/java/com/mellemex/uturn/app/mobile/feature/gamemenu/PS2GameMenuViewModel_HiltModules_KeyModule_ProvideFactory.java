/*
 * Dagger factory for SettingsViewModel's key-set entry. get() and the static provide() both defer
 * to PS2GameMenuViewModel_HiltModules$KeyModule.provide(), and get() boxes the true it returns.
 * The factory has no inputs, so create() always returns the one instance held in InstanceHolder,
 * made when that class first initializes.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PS2GameMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PS2GameMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PS2GameMenuViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    public static final PS2GameMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PS2GameMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
