/*
 * Builds a RetroControllerManager whose only dependency, SharedPreferences, is handed over as a
 * Lazy. No Context is needed, so no qualifier is recorded. get() wraps the stored provider and
 * calls the static retroControllerManager, which null-checks the companion method's result.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class UturnApplicationModule_Companion_RetroControllerManagerFactory implements Factory<RetroControllerManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_Companion_RetroControllerManagerFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RetroControllerManager get() {
    // Each call makes a new Lazy; the provider runs only when the manager calls Lazy.get(), and at
    // most once for that Lazy.
    return retroControllerManager(DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static UturnApplicationModule_Companion_RetroControllerManagerFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Stores the provider only; no SharedPreferences are requested until a built manager asks.
    return new UturnApplicationModule_Companion_RetroControllerManagerFactory(sharedPreferencesProvider);
  }

  public static RetroControllerManager retroControllerManager(
      Lazy<SharedPreferences> sharedPreferences) {
    // Throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.retroControllerManager(sharedPreferences));
  }
}
