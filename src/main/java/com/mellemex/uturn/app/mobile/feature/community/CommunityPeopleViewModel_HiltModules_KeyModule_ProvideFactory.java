/*
 * Factory for the constant KeySet entry of PeopleViewModel. It forwards to the key module's
 * provide() and hands out one shared, stateless instance.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CommunityPeopleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the constant true so it fits the Factory<Boolean> contract.
    return provide();
  }

  public static CommunityPeopleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same singleton. This is safe to share because the factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityPeopleViewModel_HiltModules$KeyModule.provide();
  }

  /**
   * Lazy holder. The JVM creates INSTANCE on first access to this nested class, and class
   * initialisation guarantees a single instance even across threads.
   */
  public abstract static class InstanceHolder {
    public static final CommunityPeopleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityPeopleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
