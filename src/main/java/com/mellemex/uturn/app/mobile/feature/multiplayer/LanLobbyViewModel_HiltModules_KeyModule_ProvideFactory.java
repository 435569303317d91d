/*
 * Supplies LanLobbyViewModel's key-set entry as a Factory<Boolean>. get() boxes the static
 * provide(), which forwards to the module and always yields true.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LanLobbyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the single shared instance. The factory has no fields, so one object serves every
   * caller.
   */
  public static LanLobbyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LanLobbyViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create() first reads it, through lazy class
   * initialization.
   */
  public abstract static class InstanceHolder {
    public static final LanLobbyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanLobbyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
