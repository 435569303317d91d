/*
 * Supplies the key-set entry for LocalGameTransferPlatformViewModel as a Dagger Factory of
 * Boolean. It delegates to the KeyModule's provide and shares one stateless instance through a
 * holder class.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localtransfer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LocalGameTransferPlatformViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the constant true from provide into a Boolean.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocalGameTransferPlatformViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocalGameTransferPlatformViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class on first access, so INSTANCE is built once and create
   * returns that same object on every call.
   */
  public abstract static class InstanceHolder {
    public static final LocalGameTransferPlatformViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocalGameTransferPlatformViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
