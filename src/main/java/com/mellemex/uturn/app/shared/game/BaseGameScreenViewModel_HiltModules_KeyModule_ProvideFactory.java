/*
 * Exposes KeyModule.provide as a Factory<Boolean>, so the key-set entry can be supplied like any
 * other binding.
 */
package com.mellemex.uturn.app.shared.game;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata marks the binding as unscoped; each get() re-runs provide, which always
 * returns true.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BaseGameScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BaseGameScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BaseGameScreenViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * Holds one shared instance of the stateless factory, built when this nested class is first
   * loaded by create(); every create() call returns that same object.
   */
  public abstract static class InstanceHolder {
    public static final BaseGameScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseGameScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
