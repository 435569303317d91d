/*
 * Supplies the constant true for LikedRomsViewModel's KeySet map entry. It delegates to the key
 * module and shares one stateless instance across the graph.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CommunityLikedRomsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Boxes the primitive from provide() to satisfy Factory<Boolean>.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityLikedRomsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance. The factory holds no fields, so sharing it cannot leak
    // state between callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityLikedRomsViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * This is the holder idiom. INSTANCE is created the first time InstanceHolder is touched, under
   * the JVM's thread-safe class initialisation, and not when the outer class loads.
   */
  public abstract static class InstanceHolder {
    public static final CommunityLikedRomsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityLikedRomsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
