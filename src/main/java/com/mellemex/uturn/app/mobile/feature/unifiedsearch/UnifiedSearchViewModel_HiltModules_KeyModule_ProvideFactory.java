/*
 * A stateless Dagger factory for the key-set marker: get() and provide() both forward to the
 * KeyModule's provide(). The value is therefore always true, and get() boxes it to Boolean.
 */
package com.mellemex.uturn.app.mobile.feature.unifiedsearch;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class UnifiedSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UnifiedSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UnifiedSearchViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created once, when create() first touches this nested class, and
   * every call to create() returns that same object.
   */
  public abstract static class InstanceHolder {
    public static final UnifiedSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnifiedSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
