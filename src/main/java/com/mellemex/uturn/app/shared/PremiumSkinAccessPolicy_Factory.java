/*
 * Builds a SkinAccessPolicy for Dagger from a SessionManager and a SkinGrantManager. get()
 * resolves the session manager first, then the grant manager, and newInstance() hands both to the
 * constructor. The Singleton annotation is metadata, so caching is left to whatever holds this
 * factory.
 */
package com.mellemex.uturn.app.shared;

import app.session2.SessionManager;
import app.session2.SkinAccessPolicy;
import app.session2.SkinGrantManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PremiumSkinAccessPolicy_Factory implements Factory<SkinAccessPolicy> {
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * PremiumSkinGrantStore_Factory is a factory for this SkinGrantManager type, built from the
   * application Context alone.
   */
  private final Provider<SkinGrantManager> grantsProvider;

  private PremiumSkinAccessPolicy_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<SkinGrantManager> grantsProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.grantsProvider = grantsProvider;
  }

  @Override
  public SkinAccessPolicy get() {
    return newInstance(sessionManagerProvider.get(), grantsProvider.get());
  }

  public static PremiumSkinAccessPolicy_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<SkinGrantManager> grantsProvider) {
    return new PremiumSkinAccessPolicy_Factory(sessionManagerProvider, grantsProvider);
  }

  public static SkinAccessPolicy newInstance(SessionManager sessionManager,
      SkinGrantManager grants) {
    return new SkinAccessPolicy(sessionManager, grants);
  }
}
