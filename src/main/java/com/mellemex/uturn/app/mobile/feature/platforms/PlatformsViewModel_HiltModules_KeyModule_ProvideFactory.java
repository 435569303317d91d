/*
 * Exposes the key-set entry from PlatformsViewModel_HiltModules$KeyModule as a Factory<Boolean>.
 * get() boxes what provide() returns, and provide() calls the module's static method. With no
 * state to hold, create hands back one shared instance.
 */
package com.mellemex.uturn.app.mobile.feature.platforms;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PlatformsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlatformsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlatformsViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The nested class delays creating that instance until create first reads the field.
   */
  public abstract static class InstanceHolder {
    public static final PlatformsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlatformsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
