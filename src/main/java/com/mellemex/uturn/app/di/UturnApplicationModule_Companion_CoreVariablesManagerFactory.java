/*
 * Produces the CoreOptionStore by handing UturnApplicationModule.Companion.coreVariablesManager a
 * Lazy around the SharedPreferences provider instead of the preferences themselves. get() builds a
 * fresh Lazy on each call with DoubleCheck.lazy, so SharedPreferences is only fetched when the
 * store first calls get() on it.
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
public final class UturnApplicationModule_Companion_CoreVariablesManagerFactory implements Factory<CoreOptionStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_Companion_CoreVariablesManagerFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CoreOptionStore get() {
    // DoubleCheck.lazy caches the first value under a lock, so repeated Lazy.get() calls from one
    // store return the same SharedPreferences. A second factory get() makes a new Lazy with its
    // own cache.
    return coreVariablesManager(DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static UturnApplicationModule_Companion_CoreVariablesManagerFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UturnApplicationModule_Companion_CoreVariablesManagerFactory(sharedPreferencesProvider);
  }

  public static CoreOptionStore coreVariablesManager(
      Lazy<SharedPreferences> sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.coreVariablesManager(sharedPreferences));
  }
}
