/*
 * Builds a LaunchGate for Dagger from a SessionManager, a TrustedTimeProvider, a BootApiService, a
 * SessionRevoker and the application Context. create() stores the five providers, get() resolves
 * them in that order, and newInstance() passes the values to the LaunchGate constructor in the
 * same order. The Singleton scope is metadata only, and this class builds a new gate on each
 * get().
 */
package com.mellemex.uturn.app.shared;

import app.session2.SessionManager;
import app.session2.LaunchGate;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.splash.domain.BootApiService;

import app.launch2.TrustedTimeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.session3.SessionRevoker;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MultiplayerHostAccessPolicy_Factory implements Factory<LaunchGate> {
  private final Provider<SessionManager> sessionProvider;

  /**
   * A Provider of TrustedTimeProvider, so get() unwraps one level to obtain the time source
   * itself; the field shares its name with the constructor parameter it feeds.
   */
  private final Provider<TrustedTimeProvider> trustedTimeProvider;

  private final Provider<BootApiService> sessionApiProvider;

  /**
   * The field is named for a session authority but typed SessionRevoker, and injection follows the
   * type.
   */
  private final Provider<SessionRevoker> sessionAuthorityProvider;

  /**
   * The last constructor argument; per the qualifier metadata it is the ApplicationContext
   * binding, not an activity Context.
   */
  private final Provider<Context> contextProvider;

  private MultiplayerHostAccessPolicy_Factory(Provider<SessionManager> sessionProvider,
      Provider<TrustedTimeProvider> trustedTimeProvider,
      Provider<BootApiService> sessionApiProvider,
      Provider<SessionRevoker> sessionAuthorityProvider, Provider<Context> contextProvider) {
    this.sessionProvider = sessionProvider;
    this.trustedTimeProvider = trustedTimeProvider;
    this.sessionApiProvider = sessionApiProvider;
    this.sessionAuthorityProvider = sessionAuthorityProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LaunchGate get() {
    return newInstance(sessionProvider.get(), trustedTimeProvider.get(), sessionApiProvider.get(), sessionAuthorityProvider.get(), contextProvider.get());
  }

  public static MultiplayerHostAccessPolicy_Factory create(
      Provider<SessionManager> sessionProvider, Provider<TrustedTimeProvider> trustedTimeProvider,
      Provider<BootApiService> sessionApiProvider,
      Provider<SessionRevoker> sessionAuthorityProvider, Provider<Context> contextProvider) {
    return new MultiplayerHostAccessPolicy_Factory(sessionProvider, trustedTimeProvider, sessionApiProvider, sessionAuthorityProvider, contextProvider);
  }

  public static LaunchGate newInstance(SessionManager session,
      TrustedTimeProvider trustedTimeProvider, BootApiService sessionApi,
      SessionRevoker sessionAuthority, Context context) {
    return new LaunchGate(session, trustedTimeProvider, sessionApi, sessionAuthority, context);
  }
}
