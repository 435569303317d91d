/*
 * Exposes DownloadViewModel's key-set entry as a Factory<Boolean>. get() boxes the result of
 * provide(), which delegates to the KeyModule and so always yields true.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MusicRemixDownloadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MusicRemixDownloadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands back a single shared factory. It carries no fields, so reusing it across callers
    // shares no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MusicRemixDownloadViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create() first touches it, relying on Java's
   * class-initialization rules.
   */
  public abstract static class InstanceHolder {
    public static final MusicRemixDownloadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MusicRemixDownloadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
