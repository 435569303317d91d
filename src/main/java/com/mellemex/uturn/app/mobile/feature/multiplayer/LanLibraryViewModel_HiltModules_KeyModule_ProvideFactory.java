/*
 * Supplies LanLibraryViewModel's key-set entry as a Factory<Boolean>. Both get() and the static
 * provide() route to the module method, which always returns true.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LanLibraryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Hands out the one shared instance. Having no fields, the factory needs no per-caller copy.
   */
  public static LanLibraryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LanLibraryViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * INSTANCE is created lazily, when create() first loads this holder class.
   */
  public abstract static class InstanceHolder {
    public static final LanLibraryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanLibraryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
