package com.mellemex.uturn.app.mobile.feature.roms;

import kotlinx.coroutines.CoroutineDispatcher;

import app.troubleshooting.HttpReachabilityChecker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import http.CassetteDownloadClient;

/**
 * Unscoped, so each injection gets a new HttpReachabilityChecker. The CassetteDownloadClient
 * passed in keeps whatever scope its own binding has. The IoDispatcher must be the qualified
 * binding.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class TroubleshootingServerChecker_Factory implements Factory<HttpReachabilityChecker> {
  private final Provider<CassetteDownloadClient> okHttpClientProvider;

  private final Provider<IoDispatcher> ioDispatcherProvider;

  private TroubleshootingServerChecker_Factory(
      Provider<CassetteDownloadClient> okHttpClientProvider,
      Provider<IoDispatcher> ioDispatcherProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public HttpReachabilityChecker get() {
    return newInstance(okHttpClientProvider.get(), ioDispatcherProvider.get());
  }

  public static TroubleshootingServerChecker_Factory create(
      Provider<CassetteDownloadClient> okHttpClientProvider,
      Provider<IoDispatcher> ioDispatcherProvider) {
    return new TroubleshootingServerChecker_Factory(okHttpClientProvider, ioDispatcherProvider);
  }

  /**
   * Positional call, so the order must match HttpReachabilityChecker's constructor.
   */
  public static HttpReachabilityChecker newInstance(CassetteDownloadClient okHttpClient,
      IoDispatcher ioDispatcher) {
    return new HttpReachabilityChecker(okHttpClient, ioDispatcher);
  }
}
