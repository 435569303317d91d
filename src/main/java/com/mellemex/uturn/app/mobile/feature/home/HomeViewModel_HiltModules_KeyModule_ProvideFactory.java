/*
 * Supplies the key-set marker for HomeViewModel: get() boxes the value from
 * HomeViewModel_HiltModules$KeyModule.provide(), and create() always returns the instance held in
 * InstanceHolder, which the JVM builds once when that holder class is first used.
 */
package com.mellemex.uturn.app.mobile.feature.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxing true always yields the same Boolean object under the language rules, so repeated
    // calls return one shared value.
    return provide();
  }

  public static HomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    public static final HomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
