/*
 * Builds SelleTraInstallWork objects from two values the caller passes at build time, the
 * application context and WorkerParameters, plus a session manager, storage manager, HTTP client
 * and IO dispatcher drawn from Dagger providers. Unlike the other factories here it does not
 * implement Factory, because its get() needs those two runtime arguments. create() only stores the
 * providers, and nothing is built until get() runs.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins;

import kotlinx.coroutines.CoroutineDispatcher;

import app.session2.SessionManager;

import app.storage3.StorageManager2;

import okhttp3.OkHttpClient;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class SelleTraInstallWork_Factory {
  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Supplies the StorageManager2 that is passed as the constructor's directoriesManager argument.
   */
  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * Carries the IoDispatcher qualifier named in the class metadata, so it resolves to that
   * specific dispatcher binding rather than to any CoroutineDispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private SelleTraInstallWork_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.httpClientProvider = httpClientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  public SelleTraInstallWork get(Context appContext, WorkerParameters workerParams) {
    // Each call queries all four providers again, so every worker gets whatever those providers
    // return at that moment, whether that is a shared instance or a new one.
    return newInstance(appContext, workerParams, sessionManagerProvider.get(), directoriesManagerProvider.get(), httpClientProvider.get(), ioDispatcherProvider.get());
  }

  public static SelleTraInstallWork_Factory create(
      Provider<SessionManager> sessionManagerProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SelleTraInstallWork_Factory(sessionManagerProvider, directoriesManagerProvider, httpClientProvider, ioDispatcherProvider);
  }

  /**
   * Static path with every dependency supplied by the caller; the argument order must stay
   * identical to the SelleTraInstallWork constructor.
   */
  public static SelleTraInstallWork newInstance(Context appContext,
      WorkerParameters workerParams, SessionManager sessionManager,
      StorageManager2 directoriesManager, OkHttpClient httpClient,
      CoroutineDispatcher ioDispatcher) {
    return new SelleTraInstallWork(appContext, workerParams, sessionManager, directoriesManager, httpClient, ioDispatcher);
  }
}
