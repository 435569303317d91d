/*
 * Provides the fixed true value for ProfileCommentsViewModel's KeySet entry. It forwards to the
 * key module and reuses a single stateless factory instance.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CommunityProfileCommentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Wraps the primitive result in a Boolean, as Factory<Boolean> requires.
    return provide();
  }

  public static CommunityProfileCommentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared instance rather than allocating a new one. This works because the
    // factory carries no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityProfileCommentsViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * The holder class defers creating INSTANCE until first use. JVM class initialisation makes that
   * creation happen once and safely across threads.
   */
  public abstract static class InstanceHolder {
    public static final CommunityProfileCommentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityProfileCommentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
