/*
 * Supplies the key-set entry for GarvaRiaViewModel as a Factory<Boolean>. get() boxes the static
 * provide(), which delegates to the module and so always returns true.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GarvaRiaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the single shared instance. The factory holds no state, so one object serves every
   * caller.
   */
  public static GarvaRiaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GarvaRiaViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder class defers building INSTANCE until create() first touches it, relying on lazy
   * class initialization.
   */
  public abstract static class InstanceHolder {
    public static final GarvaRiaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GarvaRiaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
