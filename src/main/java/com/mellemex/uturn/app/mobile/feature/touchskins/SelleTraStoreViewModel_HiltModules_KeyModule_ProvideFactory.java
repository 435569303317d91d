/*
 * Exposes KeyModule.provide() as a Factory<Boolean> for the TouchSkinsViewModel key-set entry.
 * Both get() and the static provide() delegate to it, so the value is always true.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SelleTraStoreViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelleTraStoreViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance from InstanceHolder is shared. Nesting it in a
    // class delays creating that instance until create() first touches it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelleTraStoreViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    public static final SelleTraStoreViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelleTraStoreViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
