/*
 * Exposes the key-set entry for HomeViewModel as a Factory<Boolean>. Both get() and provide()
 * forward to the KeyModule's static provide(), which returns true.
 */
package com.mellemex.uturn.app.mobile.feature.lorviNor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LorviNorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LorviNorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance. The factory has no fields, so all callers get the same object
    // and no state passes between them.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LorviNorViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The nested holder creates INSTANCE through normal class initialization the first time create()
   * reads it.
   */
  public abstract static class InstanceHolder {
    public static final LorviNorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LorviNorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
