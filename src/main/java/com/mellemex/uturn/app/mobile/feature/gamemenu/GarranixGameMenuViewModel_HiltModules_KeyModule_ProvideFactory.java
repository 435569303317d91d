/*
 * Dagger factory for GameMenuViewModel's key-set entry. get() boxes the result of the static
 * provide(), which calls GarranixGameMenuViewModel_HiltModules$KeyModule.provide() and so always
 * yields true. With no dependencies to hold, create() returns the single instance stored in
 * InstanceHolder, built once when that holder class initializes.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GarranixGameMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GarranixGameMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GarranixGameMenuViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    public static final GarranixGameMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GarranixGameMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
