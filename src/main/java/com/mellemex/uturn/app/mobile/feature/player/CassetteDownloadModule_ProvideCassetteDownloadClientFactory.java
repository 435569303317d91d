/*
 * Produces the OkHttpClient used for cassette downloads. get() reads a Context from its provider
 * and hands it to the static provideCassetteDownloadClient, which asks
 * CassetteDownloadModule.INSTANCE to build the client. Instances are made only through create().
 */
package com.mellemex.uturn.app.mobile.feature.player;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient under the CassetteDownloadClient qualifier. The Singleton scope
 * metadata lets the component keep one client; this factory does not cache it.
 */
@DaggerGenerated
@QualifierMetadata({"com.mellemex.uturn.app.mobile.feature.player.CassetteDownloadClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"})
@ScopeMetadata("javax.inject.Singleton")
public final class CassetteDownloadModule_ProvideCassetteDownloadClientFactory implements Factory<OkHttpClient> {
  // Read on every get() rather than at construction, so a Context is resolved each time a client
  // is requested.
  private final Provider<Context> contextProvider;

  private CassetteDownloadModule_ProvideCassetteDownloadClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideCassetteDownloadClient(contextProvider.get());
  }

  public static CassetteDownloadModule_ProvideCassetteDownloadClientFactory create(
      Provider<Context> contextProvider) {
    return new CassetteDownloadModule_ProvideCassetteDownloadClientFactory(contextProvider);
  }

  public static OkHttpClient provideCassetteDownloadClient(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // client is never handed out as a binding.
    return Preconditions.checkNotNullFromProvides(
        CassetteDownloadModule.INSTANCE.provideCassetteDownloadClient(context));
  }
}
