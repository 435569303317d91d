/*
 * Supplies the ApolloClient bound under the BootApolloClient qualifier, built by
 * NetworkModule.bootApolloClient from the application context, SessionManager and RomUrlResolver.
 */
package com.mellemex.uturn.app.di;

import com.apollographql.apollo.ApolloClient;

import app.session.RomUrlResolver;

import app.session2.SessionManager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.mellemex.uturn.app.di.BootApolloClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class NetworkModule_BootApolloClientFactory implements Factory<ApolloClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  // Named baseGen but provides a RomUrlResolver, the same type the unqualified Apollo and
  // ApiService factories receive.
  private final Provider<RomUrlResolver> baseGenProvider;

  private NetworkModule_BootApolloClientFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.baseGenProvider = baseGenProvider;
  }

  @Override
  public ApolloClient get() {
    // Context, session manager and resolver are fetched in that order on each call; a throw from
    // one skips the rest and the module call.
    return bootApolloClient(module, contextProvider.get(), sessionManagerProvider.get(), baseGenProvider.get());
  }

  public static NetworkModule_BootApolloClientFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    return new NetworkModule_BootApolloClientFactory(module, contextProvider, sessionManagerProvider, baseGenProvider);
  }

  public static ApolloClient bootApolloClient(NetworkModule instance, Context context,
      SessionManager sessionManager, RomUrlResolver baseGen) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.bootApolloClient(context, sessionManager, baseGen));
  }
}
