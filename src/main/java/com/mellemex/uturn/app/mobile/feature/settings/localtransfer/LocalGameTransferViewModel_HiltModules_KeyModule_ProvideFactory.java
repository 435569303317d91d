/*
 * Exposes the LocalGameTransferViewModel key-set entry as a Dagger Factory of Boolean. It forwards
 * to the KeyModule's provide and reuses a single stateless instance held in a nested class.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localtransfer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LocalGameTransferViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the constant true returned by provide.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocalGameTransferViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocalGameTransferViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * Initialized by the JVM on first access, so INSTANCE exists once and create hands back that
   * same object on every call.
   */
  public abstract static class InstanceHolder {
    public static final LocalGameTransferViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocalGameTransferViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
