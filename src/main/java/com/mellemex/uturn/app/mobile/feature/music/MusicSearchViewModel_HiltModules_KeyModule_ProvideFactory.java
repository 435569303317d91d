/*
 * Exposes MusicSearchViewModel's key-set entry as a Factory<Boolean>. Both get() and provide()
 * forward to the KeyModule's static provide(), which returns true.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MusicSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MusicSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller receives the same stateless factory object, because the factory holds no
    // fields.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MusicSearchViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * INSTANCE is built when the holder class is first initialized, which happens on the first
   * create() call.
   */
  public abstract static class InstanceHolder {
    public static final MusicSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MusicSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
