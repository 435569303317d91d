/*
 * Produces the PreferencesStore by passing a SharedPreferences instance to
 * UtilityModule.provideSharedValues. get() fetches SharedPreferences from its provider and calls
 * the static provideSharedValues, which wraps the module call in a null check. The empty qualifier
 * metadata records no qualifier on either the result or the input.
 */
package com.mellemex.uturn.app.di;

import app.session.PreferencesStore;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UtilityModule_ProvideSharedValuesFactory implements Factory<PreferencesStore> {
  private final UtilityModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UtilityModule_ProvideSharedValuesFactory(UtilityModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferencesStore get() {
    return provideSharedValues(module, sharedPreferencesProvider.get());
  }

  public static UtilityModule_ProvideSharedValuesFactory create(UtilityModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UtilityModule_ProvideSharedValuesFactory(module, sharedPreferencesProvider);
  }

  public static PreferencesStore provideSharedValues(UtilityModule instance,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws a NullPointerException when the module hands back null, so a
    // missing store fails here rather than at a later use.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedValues(sharedPreferences));
  }
}
