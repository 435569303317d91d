/*
 * Supplies SettingsManager by passing the application Context and a deferred SharedPreferences
 * handle to the module's Companion.settingsManager method. The Context is resolved when the
 * manager is built. The preferences are read only when the manager first calls get on the Lazy.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.flow.mapping.SettingsManager;

/**
 * Singleton is only recorded here: get keeps no state and calls the module again on each call, so
 * any single-instance caching has to sit in whatever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UturnApplicationModule_Companion_SettingsManagerFactory implements Factory<SettingsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_Companion_SettingsManagerFactory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SettingsManager get() {
    return settingsManager(contextProvider.get(), DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static UturnApplicationModule_Companion_SettingsManagerFactory create(
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UturnApplicationModule_Companion_SettingsManagerFactory(contextProvider, sharedPreferencesProvider);
  }

  public static SettingsManager settingsManager(Context context,
      Lazy<SharedPreferences> sharedPreferences) {
    // Throws NullPointerException if the module method returns null, so a null SettingsManager
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.settingsManager(context, sharedPreferences));
  }
}
