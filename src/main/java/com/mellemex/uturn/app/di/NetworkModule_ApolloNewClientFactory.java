/*
 * Supplies the unqualified ApolloClient binding: get() fetches the application context,
 * SessionManager, SessionRevoker and RomUrlResolver and hands them to
 * NetworkModule.apolloNewClient.
 */
package com.mellemex.uturn.app.di;

import com.apollographql.apollo.ApolloClient;

import app.session2.SessionManager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.session3.SessionRevoker;

import app.session.RomUrlResolver;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_ApolloNewClientFactory implements Factory<ApolloClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Named sessionAuthority but provides a SessionRevoker; baseGenProvider likewise provides a
   * RomUrlResolver.
   */
  private final Provider<SessionRevoker> sessionAuthorityProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private NetworkModule_ApolloNewClientFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<SessionRevoker> sessionAuthorityProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionAuthorityProvider = sessionAuthorityProvider;
    this.baseGenProvider = baseGenProvider;
  }

  @Override
  public ApolloClient get() {
    // Dependencies are fetched left to right on every call; if one provider throws, the later ones
    // are not asked and no client is built. Reusing one client relies on the component honoring
    // the Singleton scope.
    return apolloNewClient(module, contextProvider.get(), sessionManagerProvider.get(), sessionAuthorityProvider.get(), baseGenProvider.get());
  }

  public static NetworkModule_ApolloNewClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<SessionRevoker> sessionAuthorityProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    return new NetworkModule_ApolloNewClientFactory(module, contextProvider, sessionManagerProvider, sessionAuthorityProvider, baseGenProvider);
  }

  public static ApolloClient apolloNewClient(NetworkModule instance, Context context,
      SessionManager sessionManager, SessionRevoker sessionAuthority, RomUrlResolver baseGen) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.apolloNewClient(context, sessionManager, sessionAuthority, baseGen));
  }
}
