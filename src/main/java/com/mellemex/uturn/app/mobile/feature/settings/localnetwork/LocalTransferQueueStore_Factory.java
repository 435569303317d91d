/*
 * Builds LocalTransferQueueStore objects from a Gson provider and a SharedPreferences provider.
 * get resolves Gson at once but wraps the preferences provider in DoubleCheck.lazy, so the store
 * receives a Lazy. The preferences are fetched only when the store first calls get on that Lazy
 * and are reused after that. Each factory get builds a new store with its own Lazy.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocalTransferQueueStore_Factory implements Factory<LocalTransferQueueStore> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private LocalTransferQueueStore_Factory(Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LocalTransferQueueStore get() {
    // Deferring the SharedPreferences lookup means that constructing the store never touches the
    // preferences provider.
    return newInstance(gsonProvider.get(), DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static LocalTransferQueueStore_Factory create(Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LocalTransferQueueStore_Factory(gsonProvider, sharedPreferencesProvider);
  }

  public static LocalTransferQueueStore newInstance(Gson gson,
      Lazy<SharedPreferences> sharedPreferences) {
    return new LocalTransferQueueStore(gson, sharedPreferences);
  }
}
