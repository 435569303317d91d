/*
 * Produces MusicApi objects from the application Context. get() resolves the context provider, and
 * newInstance() passes the result to the MusicApi constructor.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.MusicApi;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The metadata records Singleton scope, but this factory keeps no instance and each get() creates
 * a new MusicApi, so reuse must come from whatever holds the factory.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class MusicTypesenseClient_Factory implements Factory<MusicApi> {
  private final Provider<Context> contextProvider;

  private MusicTypesenseClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicApi get() {
    return newInstance(contextProvider.get());
  }

  public static MusicTypesenseClient_Factory create(Provider<Context> contextProvider) {
    return new MusicTypesenseClient_Factory(contextProvider);
  }

  public static MusicApi newInstance(Context context) {
    return new MusicApi(context);
  }
}
