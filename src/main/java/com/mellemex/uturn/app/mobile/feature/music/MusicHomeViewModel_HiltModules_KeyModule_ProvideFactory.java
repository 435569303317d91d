/*
 * Supplies the key-set flag for FeaturedMusicViewModel. The factory holds no state, so create()
 * returns one shared instance, and get() only boxes the boolean from the module's provide().
 */
package com.mellemex.uturn.app.mobile.feature.music;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MusicHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MusicHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MusicHomeViewModel_HiltModules$KeyModule.provide();
  }

  // Holds the single shared factory instance.
  public abstract static class InstanceHolder {
    /**
     * The instance is created when InstanceHolder is first used, which is the first create() call.
     * JVM class initialization runs it once, even with several callers at the same moment.
     */
    public static final MusicHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MusicHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
