/*
 * Presents KeyModule.provide as a Dagger Factory<Boolean>. create returns a single shared
 * instance, and get and provide both delegate to KeyModule.provide, so they always return true.
 */
package com.mellemex.uturn.app.mobile.feature.storageOverview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class StorageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StorageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StorageViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The nested holder creates the shared instance only when create first reads INSTANCE, through
   * the JVM's lazy class initialization.
   */
  public abstract static class InstanceHolder {
    public static final StorageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StorageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
