/*
 * Dagger factory for the key-set entry of FavoritesViewModel. Both get() and the static provide()
 * forward to the KeyModule's provide(), and get() boxes the result as Boolean. The factory has no
 * dependencies, so create() always returns the one instance held in InstanceHolder. That instance
 * is built when the holder class is first initialized.
 */
package com.mellemex.uturn.app.mobile.feature.favorites;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FavoritesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FavoritesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FavoritesViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    public static final FavoritesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FavoritesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
