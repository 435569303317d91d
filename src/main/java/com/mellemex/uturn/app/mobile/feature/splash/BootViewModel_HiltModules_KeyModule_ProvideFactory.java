/*
 * Wraps KeyModule.provide as a Dagger Factory<Boolean>. create returns one shared instance, and
 * get and provide both delegate to KeyModule.provide, so they always return true.
 */
package com.mellemex.uturn.app.mobile.feature.splash;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BootViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BootViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BootViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder class creates the shared factory only on first access from create, relying on the
   * JVM's lazy class initialization.
   */
  public abstract static class InstanceHolder {
    public static final BootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BootViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
