/*
 * Builds TrackDownloadRepository objects from an application Context, an OkHttpClient and a
 * CoroutineDispatcher. The factory keeps only the three providers. get() asks each for a value in
 * constructor order and passes them to newInstance(), which calls new TrackDownloadRepository.
 * Because ScopeMetadata is empty, nothing is cached here and every get() produces a separate
 * repository.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import kotlinx.coroutines.CoroutineDispatcher;

import app.music.TrackDownloadRepository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * The three qualifiers select the injected bindings: the application Context, the
 * CassetteDownloadClient OkHttpClient and the IoDispatcher dispatcher.
 */
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.mobile.feature.player.CassetteDownloadClient",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@ScopeMetadata
@DaggerGenerated
public final class MusicTrackDownloadRepository_Factory implements Factory<TrackDownloadRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // The constructor is private, so construction goes through create(). Providers are stored
  // without checks, and a null one surfaces only when get() runs.
  private MusicTrackDownloadRepository_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TrackDownloadRepository get() {
    // Each call pulls fresh values from all three providers. Whether the Context or client is
    // shared across repositories depends on how those bindings are scoped, not on this factory.
    return newInstance(contextProvider.get(), clientProvider.get(), ioDispatcherProvider.get());
  }

  public static MusicTrackDownloadRepository_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MusicTrackDownloadRepository_Factory(contextProvider, clientProvider, ioDispatcherProvider);
  }

  // Direct entry point with caller-supplied arguments, skipping the providers entirely.
  public static TrackDownloadRepository newInstance(Context context,
      OkHttpClient client, CoroutineDispatcher ioDispatcher) {
    return new TrackDownloadRepository(context, client, ioDispatcher);
  }
}
