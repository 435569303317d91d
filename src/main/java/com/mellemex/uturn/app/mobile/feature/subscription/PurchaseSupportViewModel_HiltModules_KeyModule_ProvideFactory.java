/*
 * Dagger factory that hands out the key module's constant true for PurchaseSupportViewModel's
 * key-set entry. It does so through one shared, stateless instance.
 */
package com.mellemex.uturn.app.mobile.feature.subscription;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PurchaseSupportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive result, since Factory is typed on Boolean.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the same instance on every call. The factory holds no state, so one copy serves all
   * callers.
   */
  public static PurchaseSupportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates so the value stays defined in the key module alone.
   */
  public static boolean provide() {
    return PurchaseSupportViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder class defers creating INSTANCE until create first touches it. The JVM's class
   * initialisation then makes that one-time setup thread-safe.
   */
  public abstract static class InstanceHolder {
    public static final PurchaseSupportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PurchaseSupportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
