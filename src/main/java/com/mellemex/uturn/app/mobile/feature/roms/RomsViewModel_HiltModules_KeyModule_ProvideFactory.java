/*
 * Exposes RomsViewModel_HiltModules$KeyModule.provide() as a Factory<Boolean>, shared as one
 * stateless instance.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RomsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the constant from provide(), so the result is always Boolean true.
    return provide();
  }

  /**
   * Returns the shared instance. The JVM initializes the holder class once and thread-safely on
   * first use, so INSTANCE is created on the first create() call.
   */
  public static RomsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RomsViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    public static final RomsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RomsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
