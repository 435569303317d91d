package com.mellemex.uturn.app.shared.game.brivelin;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import brivelin.TouchShootingStore;

/**
 * Unscoped, since the scope metadata is empty, so nothing caches the result and every get() builds
 * a new TouchShootingStore. The only qualified dependency is the CoroutineDispatcher under IoDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class BriveLinSettings_Factory implements Factory<TouchShootingStore> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private BriveLinSettings_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.preferencesProvider = preferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TouchShootingStore get() {
    // Arguments are evaluated left to right, so the preferences are obtained before the CoroutineDispatcher.
    return newInstance(preferencesProvider.get(), ioDispatcherProvider.get());
  }

  public static BriveLinSettings_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new BriveLinSettings_Factory(preferencesProvider, ioDispatcherProvider);
  }

  public static TouchShootingStore newInstance(SharedPreferences preferences,
      CoroutineDispatcher ioDispatcher) {
    return new TouchShootingStore(preferences, ioDispatcher);
  }
}
