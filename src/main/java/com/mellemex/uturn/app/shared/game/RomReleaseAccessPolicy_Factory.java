package com.mellemex.uturn.app.shared.game;

import app.session2.SessionManager;

import launch.RomReleaseAccessPolicy;
import launch.TrustedTimeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No qualifiers apply, so the plain SessionManager and TrustedTimeRepository bindings are used.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RomReleaseAccessPolicy_Factory implements Factory<RomReleaseAccessPolicy> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TrustedTimeRepository> trustedTimeRepositoryProvider;

  private RomReleaseAccessPolicy_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<TrustedTimeRepository> trustedTimeRepositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.trustedTimeRepositoryProvider = trustedTimeRepositoryProvider;
  }

  /**
   * Both providers are asked on every call, so the policy gets whatever instances those bindings
   * hand out at that moment. A new policy is built each time.
   */
  @Override
  public RomReleaseAccessPolicy get() {
    return newInstance(sessionManagerProvider.get(), trustedTimeRepositoryProvider.get());
  }

  public static RomReleaseAccessPolicy_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<TrustedTimeRepository> trustedTimeRepositoryProvider) {
    return new RomReleaseAccessPolicy_Factory(sessionManagerProvider, trustedTimeRepositoryProvider);
  }

  public static RomReleaseAccessPolicy newInstance(SessionManager sessionManager,
      TrustedTimeRepository trustedTimeRepository) {
    return new RomReleaseAccessPolicy(sessionManager, trustedTimeRepository);
  }
}
