/*
 * Dagger factory returning the key module's true value for SplashViewModel's key-set entry,
 * through one shared instance.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class UserSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive into the Boolean that Factory is typed on.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the same instance each time, which suffices because the factory has no state.
   */
  public static UserSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the value is defined only in the key module.
    return UserSessionViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder delays creating INSTANCE until create first runs. JVM class initialisation then
   * keeps that setup thread-safe and one-time.
   */
  public abstract static class InstanceHolder {
    public static final UserSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
