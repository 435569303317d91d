/*
 * Adapts TroubleshootingViewModel_HiltModules$KeyModule.provide() to Factory<Boolean> through one
 * shared, stateless instance.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the result of provide(), so the value is always Boolean true.
    return provide();
  }

  /**
   * The JVM initializes the holder class once and thread-safely on first access, so the single
   * INSTANCE appears on the first create() call and is reused after that.
   */
  public static TroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TroubleshootingViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    public static final TroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
