/*
 * Wraps the GameMenuViewModel key-set entry as a stateless Factory of Boolean. create always
 * returns the same shared instance, and get() boxes the module's constant.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PelvelinGameMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PelvelinGameMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PelvelinGameMenuViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * INSTANCE is created when this holder is first initialised, and JVM class initialisation makes
   * that happen exactly once. Being abstract, the holder itself cannot be instantiated.
   */
  public abstract static class InstanceHolder {
    public static final PelvelinGameMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PelvelinGameMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
