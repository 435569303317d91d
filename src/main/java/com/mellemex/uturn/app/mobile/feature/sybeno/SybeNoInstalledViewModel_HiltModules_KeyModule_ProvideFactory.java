/*
 * Exposes the SybeNoViewModel key-set entry as a Factory<Boolean>. create() returns the single
 * InstanceHolder instance. get() boxes the result of provide(), which delegates to the key
 * module's static method.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SybeNoInstalledViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SybeNoInstalledViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Sharing one instance is enough because the factory keeps no state between calls.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SybeNoInstalledViewModel_HiltModules$KeyModule.provide();
  }

  // Holds the shared factory instance, created on first use.
  public abstract static class InstanceHolder {
    public static final SybeNoInstalledViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SybeNoInstalledViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
