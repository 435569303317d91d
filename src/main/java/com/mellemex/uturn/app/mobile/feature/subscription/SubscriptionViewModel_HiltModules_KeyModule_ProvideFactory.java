/*
 * Dagger factory that returns the key module's true value for SubscriptionViewModel's key-set
 * entry, through a single shared instance.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive into the Boolean that Factory requires.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same instance, which is enough because the factory holds no state.
   */
  public static SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the value lives in the key module only.
    return SubscriptionViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create first runs. Class initialisation makes that
   * one-time setup thread-safe.
   */
  public abstract static class InstanceHolder {
    public static final SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
