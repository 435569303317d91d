/*
 * Supplies SessionRevoker objects, each built from a SessionManager taken from its provider.
 */
package com.mellemex.uturn.app.shared.session;

import app.session2.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.session3.SessionRevoker;

/**
 * The Singleton scope is only recorded here; get itself constructs a new SessionRevoker on every
 * call, so keeping one shared instance depends on how the component wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SessionAuthorityController_Factory implements Factory<SessionRevoker> {
  private final Provider<SessionManager> sessionManagerProvider;

  private SessionAuthorityController_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SessionRevoker get() {
    return newInstance(sessionManagerProvider.get());
  }

  public static SessionAuthorityController_Factory create(
      Provider<SessionManager> sessionManagerProvider) {
    return new SessionAuthorityController_Factory(sessionManagerProvider);
  }

  /**
   * Static, so callers already holding a SessionManager can build one directly.
   */
  public static SessionRevoker newInstance(SessionManager sessionManager) {
    return new SessionRevoker(sessionManager);
  }
}
