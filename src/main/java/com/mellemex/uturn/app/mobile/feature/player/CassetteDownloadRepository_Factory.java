package com.mellemex.uturn.app.mobile.feature.player;

import dispatch.IoDispatcher2;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import network.DownloadClient;

import cassette.CassetteDownloadRepository;

/**
 * This factory is unscoped, so every get() builds a new repository. The qualifiers select the
 * application Context, the cassette DownloadClient and the IO dispatcher.
 */
@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.mobile.feature.player.CassetteDownloadClient",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@ScopeMetadata
public final class CassetteDownloadRepository_Factory implements Factory<CassetteDownloadRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadClient> clientProvider;

  private final Provider<IoDispatcher2> ioDispatcherProvider;

  private CassetteDownloadRepository_Factory(Provider<Context> contextProvider,
      Provider<DownloadClient> clientProvider,
      Provider<IoDispatcher2> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CassetteDownloadRepository get() {
    // Providers are read on every call, in constructor order. The client provider is
    // Singleton-scoped, so repositories can share one client.
    return newInstance(contextProvider.get(), clientProvider.get(), ioDispatcherProvider.get());
  }

  public static CassetteDownloadRepository_Factory create(Provider<Context> contextProvider,
      Provider<DownloadClient> clientProvider,
      Provider<IoDispatcher2> ioDispatcherProvider) {
    return new CassetteDownloadRepository_Factory(contextProvider, clientProvider, ioDispatcherProvider);
  }

  // Builds a repository directly from dependencies the caller already holds, without providers.
  public static CassetteDownloadRepository newInstance(Context context, DownloadClient client,
      IoDispatcher2 ioDispatcher) {
    return new CassetteDownloadRepository(context, client, ioDispatcher);
  }
}
