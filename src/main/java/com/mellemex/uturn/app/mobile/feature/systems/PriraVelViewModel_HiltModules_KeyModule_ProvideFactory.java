/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean> for the key-set entry. The factory
 * holds no state, so create() hands out one shared instance kept in InstanceHolder, built when
 * that nested class is first loaded.
 */
package com.mellemex.uturn.app.mobile.feature.systems;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PriraVelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the true that provide() returns.
    return provide();
  }

  public static PriraVelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PriraVelViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    public static final PriraVelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PriraVelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
