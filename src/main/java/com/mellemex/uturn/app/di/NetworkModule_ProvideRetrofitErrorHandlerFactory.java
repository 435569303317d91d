/*
 * Supplies a RetrofitErrorHandler by passing the application Context to
 * NetworkModule.provideRetrofitErrorHandler. create() stores the module and the Context provider.
 * Each get() fetches a Context and calls the module anew, so the Singleton metadata alone does not
 * make the handler shared.
 */
package com.mellemex.uturn.app.di;

import app.launch.RetrofitErrorHandler;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_ProvideRetrofitErrorHandlerFactory implements Factory<RetrofitErrorHandler> {
  private final NetworkModule module;

  /**
   * Yields the Context qualified by ApplicationContext, as the QualifierMetadata records.
   */
  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideRetrofitErrorHandlerFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RetrofitErrorHandler get() {
    return provideRetrofitErrorHandler(module, contextProvider.get());
  }

  public static NetworkModule_ProvideRetrofitErrorHandlerFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideRetrofitErrorHandlerFactory(module, contextProvider);
  }

  public static RetrofitErrorHandler provideRetrofitErrorHandler(NetworkModule instance,
      Context context) {
    // A null handler from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitErrorHandler(context));
  }
}
