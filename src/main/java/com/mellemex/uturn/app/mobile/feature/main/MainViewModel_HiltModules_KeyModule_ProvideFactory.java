/*
 * Supplies the key-set entry for MainViewModel as a Factory<Boolean>. get() boxes the result of
 * the static provide(), which delegates to the module and so always yields true.
 */
package com.mellemex.uturn.app.mobile.feature.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance instead of a new factory. The factory has no fields, so a single
   * object serves every caller.
   */
  public static MainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The nested holder delays creating INSTANCE until create() first reads it, under the JVM's
   * class-initialization rules.
   */
  public abstract static class InstanceHolder {
    public static final MainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
