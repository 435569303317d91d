/*
 * Exposes the key-set entry from PicoViewModel_HiltModules$KeyModule as a Factory<Boolean>. get()
 * boxes the result of provide(), which delegates to the module's static method. The factory holds
 * no state, so create always returns one shared instance.
 */
package com.mellemex.uturn.app.mobile.feature.pico;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PicoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PicoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PicoViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The field in this nested class is initialized on first access, when create first runs.
   */
  public abstract static class InstanceHolder {
    public static final PicoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PicoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
