/*
 * Creates CassetteDownloader instances from three dependencies: the application Context, the
 * cassette download OkHttpClient and the IO dispatcher. create() stores a provider for each. get()
 * resolves all three and forwards the values to the static newInstance, which calls the
 * CassetteDownloader constructor.
 */
package com.mellemex.uturn.app.mobile.feature.player;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import app.cassette.CassetteDownloader;

/**
 * This factory is unscoped, so every get() builds a new repository. The qualifiers select the
 * application Context, the cassette OkHttpClient and the IO dispatcher.
 */
@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.mobile.feature.player.CassetteDownloadClient",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@ScopeMetadata
public final class CassetteDownloadRepository_Factory implements Factory<CassetteDownloader> {
  private final Provider<Context> contextProvider;

  // Resolved again on each get(). Whether repositories share one client depends on how the
  // component scopes the binding behind this provider.
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private CassetteDownloadRepository_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CassetteDownloader get() {
    // The three arguments have distinct types, so passing them to newInstance in the wrong order
    // would fail to compile rather than misroute a value.
    return newInstance(contextProvider.get(), clientProvider.get(), ioDispatcherProvider.get());
  }

  public static CassetteDownloadRepository_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CassetteDownloadRepository_Factory(contextProvider, clientProvider, ioDispatcherProvider);
  }

  // Callable directly with values that are already resolved, with no providers involved.
  public static CassetteDownloader newInstance(Context context, OkHttpClient client,
      CoroutineDispatcher ioDispatcher) {
    return new CassetteDownloader(context, client, ioDispatcher);
  }
}
