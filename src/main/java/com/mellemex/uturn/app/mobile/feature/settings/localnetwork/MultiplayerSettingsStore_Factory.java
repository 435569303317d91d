/*
 * Builds MultiplayerSettingsStore objects from an application-qualified Context provider. get
 * resolves the context and passes it to newInstance, which calls the one-argument constructor. The
 * singleton ScopeMetadata is only recorded here, because get constructs a new store on every call.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MultiplayerSettingsStore_Factory implements Factory<MultiplayerSettingsStore> {
  private final Provider<Context> contextProvider;

  private MultiplayerSettingsStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MultiplayerSettingsStore get() {
    // The context is fetched on each call, not when create runs.
    return newInstance(contextProvider.get());
  }

  public static MultiplayerSettingsStore_Factory create(Provider<Context> contextProvider) {
    return new MultiplayerSettingsStore_Factory(contextProvider);
  }

  public static MultiplayerSettingsStore newInstance(Context context) {
    return new MultiplayerSettingsStore(context);
  }
}
