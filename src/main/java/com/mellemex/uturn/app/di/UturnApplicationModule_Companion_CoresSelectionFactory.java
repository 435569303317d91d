/*
 * Supplies CoresSelection by passing a Lazy of SharedPreferences to
 * UturnApplicationModule.Companion.coresSelection, so creating the selection does not itself fetch
 * the preferences. get() wraps the provider with DoubleCheck.lazy and goes through the static
 * coresSelection, which throws if the module returns null.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_Companion_CoresSelectionFactory implements Factory<CoresSelection> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_Companion_CoresSelectionFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CoresSelection get() {
    // Each call makes a new Lazy, and that Lazy fetches its value at most once.
    return coresSelection(DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static UturnApplicationModule_Companion_CoresSelectionFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UturnApplicationModule_Companion_CoresSelectionFactory(sharedPreferencesProvider);
  }

  /**
   * Callers using this static method directly must supply their own Lazy. The result is
   * null-checked the same way as through get().
   */
  public static CoresSelection coresSelection(Lazy<SharedPreferences> sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.coresSelection(sharedPreferences));
  }
}
