/*
 * Builds a LastCassetteStore from the application Context. create() wraps the Context provider,
 * and get() resolves it and passes it to the static newInstance, which calls the store's
 * constructor.
 */
package com.mellemex.uturn.app.mobile.feature.player;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.cassette.LastCassetteStore;

/**
 * get() builds a new LastCassetteStore on each call. The Singleton scope metadata is what lets
 * the component keep just one.
 */
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class CassettePreferences_Factory implements Factory<LastCassetteStore> {
  /**
   * Read on every get(), so a Context is fetched again each time a store is built.
   */
  private final Provider<Context> contextProvider;

  private CassettePreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LastCassetteStore get() {
    return newInstance(contextProvider.get());
  }

  public static CassettePreferences_Factory create(Provider<Context> contextProvider) {
    return new CassettePreferences_Factory(contextProvider);
  }

  public static LastCassetteStore newInstance(Context context) {
    return new LastCassetteStore(context);
  }
}
