/*
 * Builds a SessionTimeMonitor for Dagger from a SessionManager and a TrustedTimeProvider. get
 * resolves both providers and passes them to newInstance, which calls the constructor. The scope
 * metadata marks the result as a singleton in the component, while each get on this factory still
 * builds a new monitor.
 */
package com.mellemex.uturn.app.shared.game;

import app.session2.SessionManager;

import app.launch2.SessionTimeMonitor;
import app.launch2.TrustedTimeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No qualifiers apply, so the plain SessionManager and TrustedTimeProvider bindings are used.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RomReleaseAccessPolicy_Factory implements Factory<SessionTimeMonitor> {
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The field is named trustedTimeRepositoryProvider but supplies a TrustedTimeProvider, the same
   * type that TrustedTimeRepository_Factory builds.
   */
  private final Provider<TrustedTimeProvider> trustedTimeRepositoryProvider;

  private RomReleaseAccessPolicy_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<TrustedTimeProvider> trustedTimeRepositoryProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.trustedTimeRepositoryProvider = trustedTimeRepositoryProvider;
  }

  @Override
  public SessionTimeMonitor get() {
    // The session manager is resolved first and the time provider second, matching the
    // constructor's parameter order.
    return newInstance(sessionManagerProvider.get(), trustedTimeRepositoryProvider.get());
  }

  public static RomReleaseAccessPolicy_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<TrustedTimeProvider> trustedTimeRepositoryProvider) {
    return new RomReleaseAccessPolicy_Factory(sessionManagerProvider, trustedTimeRepositoryProvider);
  }

  /**
   * Builds a monitor directly from the two objects. Tests or manual wiring can use it without
   * providers.
   */
  public static SessionTimeMonitor newInstance(SessionManager sessionManager,
      TrustedTimeProvider trustedTimeRepository) {
    return new SessionTimeMonitor(sessionManager, trustedTimeRepository);
  }
}
