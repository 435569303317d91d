/*
 * Builds the SharedPreferences object from the application Context through the module's
 * Companion.sharedPreferences method, with one Context lookup per get call.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UturnApplicationModule_Companion_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private UturnApplicationModule_Companion_SharedPreferencesFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each call resolves the Context again and asks the module for preferences anew; this class
    // caches nothing despite the Singleton metadata.
    return sharedPreferences(contextProvider.get());
  }

  public static UturnApplicationModule_Companion_SharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new UturnApplicationModule_Companion_SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences sharedPreferences(Context context) {
    // A null from the module method makes this throw NullPointerException instead of handing null
    // to consumers.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.sharedPreferences(context));
  }
}
