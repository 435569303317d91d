/*
 * Supplies the key-set marker Boolean for CassetteListViewModel through one stateless factory.
 * create() returns the shared INSTANCE every time, and get() boxes the true returned by the key
 * module's static provide().
 */
package com.mellemex.uturn.app.mobile.feature.player;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class CassettePlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CassettePlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CassettePlayerViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The nested holder delays building INSTANCE until create() first touches it. Java class
   * initialization then runs it exactly once.
   */
  public abstract static class InstanceHolder {
    public static final CassettePlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CassettePlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
