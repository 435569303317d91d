package com.mellemex.uturn.app.shared.game.brivelin;

import Bf.K_2;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import brivelin.BriveLinSettings;

/**
 * Unscoped, since the scope metadata is empty, so nothing caches the result and every get() builds
 * a new BriveLinSettings. The only qualified dependency is the K_2 under IoDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class BriveLinSettings_Factory implements Factory<BriveLinSettings> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<K_2> ioDispatcherProvider;

  private BriveLinSettings_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<K_2> ioDispatcherProvider) {
    this.preferencesProvider = preferencesProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public BriveLinSettings get() {
    // Arguments are evaluated left to right, so the preferences are obtained before the K_2.
    return newInstance(preferencesProvider.get(), ioDispatcherProvider.get());
  }

  public static BriveLinSettings_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<K_2> ioDispatcherProvider) {
    return new BriveLinSettings_Factory(preferencesProvider, ioDispatcherProvider);
  }

  public static BriveLinSettings newInstance(SharedPreferences preferences,
      K_2 ioDispatcher) {
    return new BriveLinSettings(preferences, ioDispatcher);
  }
}
