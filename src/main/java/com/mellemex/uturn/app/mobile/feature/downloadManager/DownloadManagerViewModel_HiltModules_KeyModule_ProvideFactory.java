/*
 * Exposes the DownloadManagerViewModel KeyModule's marker value as a Dagger Factory<Boolean>,
 * using one shared instance because the factory holds no state.
 */
package com.mellemex.uturn.app.mobile.feature.downloadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class DownloadManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DownloadManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call; the holder class delays creating it until first
    // use, and JVM class initialization makes that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module so the marker value is defined in one place; get() boxes the result
    // into a Boolean.
    return DownloadManagerViewModel_HiltModules$KeyModule.provide();
  }

  public abstract static class InstanceHolder {
    public static final DownloadManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
