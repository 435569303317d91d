/*
 * Builds a SettingsManager from the application Context and a deferred SharedPreferences. The
 * Context is resolved at once in get. SharedPreferences is wrapped by DoubleCheck.lazy, so the
 * preferences are not obtained while the SettingsManager is built, only on the first get of the
 * Lazy.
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

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class UturnApplicationModule_SettingsManagerFactory implements Factory<SettingsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_SettingsManagerFactory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SettingsManager get() {
    // Each call makes its own Lazy, so two SettingsManager instances built by this factory each
    // memoize their preferences separately.
    return settingsManager(contextProvider.get(), DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static UturnApplicationModule_SettingsManagerFactory create(
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UturnApplicationModule_SettingsManagerFactory(contextProvider, sharedPreferencesProvider);
  }

  public static SettingsManager settingsManager(Context context,
      Lazy<SharedPreferences> sharedPreferences) {
    // A null SettingsManager from the module causes a NullPointerException rather than an injected
    // null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.settingsManager(context, sharedPreferences));
  }
}
