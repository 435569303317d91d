/*
 * Exposes the key-set entry from UpcomingReleasesViewModel_HiltModules$KeyModule as a
 * Factory<Boolean>. get() boxes what provide() returns, and provide() calls the module's static
 * method. The factory is stateless, so create always returns the same shared instance.
 */
package com.mellemex.uturn.app.mobile.feature.platforms.upcoming;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class UpcomingReleasesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpcomingReleasesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpcomingReleasesViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * Holding the instance in a nested class defers its creation until create first reads the field.
   */
  public abstract static class InstanceHolder {
    public static final UpcomingReleasesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpcomingReleasesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
