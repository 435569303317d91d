/*
 * Supplies CoresSelection by passing a Lazy SharedPreferences handle to the static
 * UturnApplicationModule.coresSelection method, so building the selection does not fetch
 * preferences. get is the only path that wraps the provider; callers of the static coresSelection
 * method must supply their own Lazy.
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

import app.coreoptions.CoresSelection;

/**
 * Singleton scope is recorded but not applied here; each get call builds through the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_CoresSelectionFactory implements Factory<CoresSelection> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_CoresSelectionFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CoresSelection get() {
    return coresSelection(DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static UturnApplicationModule_CoresSelectionFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UturnApplicationModule_CoresSelectionFactory(sharedPreferencesProvider);
  }

  public static CoresSelection coresSelection(Lazy<SharedPreferences> sharedPreferences) {
    // A null return from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.coresSelection(sharedPreferences));
  }
}
