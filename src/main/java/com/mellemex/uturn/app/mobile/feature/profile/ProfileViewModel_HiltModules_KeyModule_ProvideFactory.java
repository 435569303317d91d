/*
 * Supplies the key-set marker for AuthViewModel through one shared, stateless factory. create()
 * returns InstanceHolder.INSTANCE, and get() boxes the true returned by
 * ProfileViewModel_HiltModules$KeyModule.provide().
 */
package com.mellemex.uturn.app.mobile.feature.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The nested holder delays building INSTANCE until first use. Class initialization guarantees it
   * happens only once.
   */
  public abstract static class InstanceHolder {
    public static final ProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
