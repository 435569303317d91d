/*
 * Supplies an ApolloErrorMapper by passing the application Context to
 * NetworkModule.provideApolloErrorHandler. create() only stores the module and the Context
 * provider. Each get() pulls a Context and calls the module again, so this class keeps no instance
 * of its own.
 */
package com.mellemex.uturn.app.di;

import app.launch.ApolloErrorMapper;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is metadata only. Nothing here caches, so reuse of one mapper has to come
 * from whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_ProvideApolloErrorHandlerFactory implements Factory<ApolloErrorMapper> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideApolloErrorHandlerFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApolloErrorMapper get() {
    return provideApolloErrorHandler(module, contextProvider.get());
  }

  public static NetworkModule_ProvideApolloErrorHandlerFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideApolloErrorHandlerFactory(module, contextProvider);
  }

  public static ApolloErrorMapper provideApolloErrorHandler(NetworkModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null mapper fails at injection rather than at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideApolloErrorHandler(context));
  }
}
