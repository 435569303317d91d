/*
 * Builds the unqualified OkHttpClient by passing the application context, SessionManager and
 * SessionRevoker to NetworkModule.okHttpClient.
 */
package com.mellemex.uturn.app.di;

import app.session2.SessionManager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import app.session3.SessionRevoker;

/**
 * Among these factories, this is the only OkHttpClient binding without a type qualifier;
 * ApplicationContext qualifies only the context argument. Unqualified requests therefore resolve
 * here, including the client passed to provideApiService. It alone among the clients takes
 * SessionManager and SessionRevoker.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Named sessionAuthority, but its type is SessionRevoker; the same naming appears in
   * NetworkModule_ApolloNewClientFactory.
   */
  private final Provider<SessionRevoker> sessionAuthorityProvider;

  /**
   * Private; the component obtains instances only through create().
   */
  private NetworkModule_OkHttpClientFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<SessionRevoker> sessionAuthorityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.sessionAuthorityProvider = sessionAuthorityProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three dependencies are fetched on every call in argument order, so building the client
    // needs SessionManager and SessionRevoker to resolve first; a throw from either means no
    // client. The factory keeps nothing, leaving reuse of one client to the component's Singleton
    // scope.
    return okHttpClient(module, contextProvider.get(), sessionManagerProvider.get(), sessionAuthorityProvider.get());
  }

  public static NetworkModule_OkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<SessionRevoker> sessionAuthorityProvider) {
    return new NetworkModule_OkHttpClientFactory(module, contextProvider, sessionManagerProvider, sessionAuthorityProvider);
  }

  public static OkHttpClient okHttpClient(NetworkModule instance, Context context,
      SessionManager sessionManager, SessionRevoker sessionAuthority) {
    // Turns a null result from the module method into a NullPointerException at the point of
    // provision.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClient(context, sessionManager, sessionAuthority));
  }
}
