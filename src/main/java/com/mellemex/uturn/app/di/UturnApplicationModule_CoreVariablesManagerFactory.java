/*
 * Builds CoreOptionStore from SharedPreferences handed over as a Lazy, through a static call to
 * UturnApplicationModule.coreVariablesManager. The store receives a handle, not the preferences,
 * so the preferences binding is not touched while the store is being built.
 */
package com.mellemex.uturn.app.di;

import android.content.SharedPreferences;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.coreoptions.CoreOptionStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_CoreVariablesManagerFactory implements Factory<CoreOptionStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_CoreVariablesManagerFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CoreOptionStore get() {
    // DoubleCheck.lazy wraps the provider so that the first get on the Lazy fetches the
    // preferences, and later calls return that same value.
    return coreVariablesManager(DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static UturnApplicationModule_CoreVariablesManagerFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UturnApplicationModule_CoreVariablesManagerFactory(sharedPreferencesProvider);
  }

  public static CoreOptionStore coreVariablesManager(Lazy<SharedPreferences> sharedPreferences) {
    // Rejects a null store with NullPointerException.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.coreVariablesManager(sharedPreferences));
  }
}
