/*
 * Creates AppPreferences objects from the application Context for Dagger. create wraps a context
 * provider, and get() resolves it and passes it to newInstance.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin;

import app.pelvelin.input.AppPreferences;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PelvelinGameMenuPreferences_Factory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  private PelvelinGameMenuPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // Unscoped: each call resolves the context and constructs a separate AppPreferences, so
    // sharing one instance has to be arranged outside this factory.
    return newInstance(contextProvider.get());
  }

  public static PelvelinGameMenuPreferences_Factory create(Provider<Context> contextProvider) {
    return new PelvelinGameMenuPreferences_Factory(contextProvider);
  }

  public static AppPreferences newInstance(Context context) {
    return new AppPreferences(context);
  }
}
