/*
 * Supplies a RetroControllerManager whose only dependency, SharedPreferences, is handed over as a
 * dagger Lazy rather than as a resolved value. get wraps the stored provider with DoubleCheck.lazy
 * and passes the result to UturnApplicationModule.retroControllerManager.
 */
package com.mellemex.uturn.app.di;

import app.input.RetroControllerManager;

import android.content.SharedPreferences;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_RetroControllerManagerFactory implements Factory<RetroControllerManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_RetroControllerManagerFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RetroControllerManager get() {
    // A new Lazy is made on each call. It asks the provider at most once, on its first get, and
    // returns that same instance afterwards.
    return retroControllerManager(DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static UturnApplicationModule_RetroControllerManagerFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UturnApplicationModule_RetroControllerManagerFactory(sharedPreferencesProvider);
  }

  public static RetroControllerManager retroControllerManager(
      Lazy<SharedPreferences> sharedPreferences) {
    // A null manager from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.retroControllerManager(sharedPreferences));
  }
}
