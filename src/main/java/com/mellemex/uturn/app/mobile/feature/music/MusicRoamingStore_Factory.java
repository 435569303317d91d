/*
 * Supplies MusicRoamingController objects built from the application Context. create() stores the
 * context provider, and get() reads it and passes the result to newInstance(), which calls the
 * controller's constructor.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.MusicRoamingController;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The factory itself caches nothing: each get() builds a new controller. Any single-instance
 * behaviour under the Singleton scope has to come from whatever holds this factory.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class MusicRoamingStore_Factory implements Factory<MusicRoamingController> {
  private final Provider<Context> contextProvider;

  private MusicRoamingStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicRoamingController get() {
    return newInstance(contextProvider.get());
  }

  public static MusicRoamingStore_Factory create(Provider<Context> contextProvider) {
    return new MusicRoamingStore_Factory(contextProvider);
  }

  public static MusicRoamingController newInstance(Context context) {
    return new MusicRoamingController(context);
  }
}
