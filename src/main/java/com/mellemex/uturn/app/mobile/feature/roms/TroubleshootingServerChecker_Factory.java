/*
 * Builds HttpReachabilityChecker objects from an OkHttpClient and a CoroutineDispatcher. create()
 * stores the two providers, and get() reads both on every call and hands them to newInstance(),
 * which calls the constructor. With no scope recorded, each get() returns a new checker. The same
 * checker type is one of the inputs to TroubleshootingViewModel_Factory.
 */
package com.mellemex.uturn.app.mobile.feature.roms;

import kotlinx.coroutines.CoroutineDispatcher;

import app.troubleshooting.HttpReachabilityChecker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class TroubleshootingServerChecker_Factory implements Factory<HttpReachabilityChecker> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private TroubleshootingServerChecker_Factory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public HttpReachabilityChecker get() {
    // The client is requested before the dispatcher; if the client provider throws, the dispatcher
    // provider is never called.
    return newInstance(okHttpClientProvider.get(), ioDispatcherProvider.get());
  }

  public static TroubleshootingServerChecker_Factory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TroubleshootingServerChecker_Factory(okHttpClientProvider, ioDispatcherProvider);
  }

  public static HttpReachabilityChecker newInstance(OkHttpClient okHttpClient,
      CoroutineDispatcher ioDispatcher) {
    return new HttpReachabilityChecker(okHttpClient, ioDispatcher);
  }
}
