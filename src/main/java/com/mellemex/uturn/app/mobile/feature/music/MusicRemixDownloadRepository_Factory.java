/*
 * Builds RemixDownloader instances from an application Context, an OkHttpClient and a dispatcher.
 * create() stores the three providers, get() reads each once in that order, and newInstance()
 * forwards the values to the constructor. The resulting downloader is also the repository
 * dependency of the DownloadViewModel factory.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import kotlinx.coroutines.CoroutineDispatcher;

import app.music.RemixDownloader;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * The three qualifiers match the constructor arguments: the application context, the
 * CassetteDownloadClient-qualified OkHttpClient and the IoDispatcher. The binding is unscoped,
 * so each get() builds a new repository.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.mobile.feature.player.CassetteDownloadClient",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class MusicRemixDownloadRepository_Factory implements Factory<RemixDownloader> {
  private final Provider<Context> contextProvider;

  // The qualifier is resolved when the graph is built. This field simply holds whatever provider
  // create() received.
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private MusicRemixDownloadRepository_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RemixDownloader get() {
    // Each call resolves all three dependencies again. If one provider throws, no downloader is
    // built.
    return newInstance(contextProvider.get(), clientProvider.get(), ioDispatcherProvider.get());
  }

  public static MusicRemixDownloadRepository_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MusicRemixDownloadRepository_Factory(contextProvider, clientProvider, ioDispatcherProvider);
  }

  // No qualifier is enforced here: any Context, OkHttpClient and dispatcher passed in go straight
  // to the constructor.
  public static RemixDownloader newInstance(Context context, OkHttpClient client,
      CoroutineDispatcher ioDispatcher) {
    return new RemixDownloader(context, client, ioDispatcher);
  }
}
