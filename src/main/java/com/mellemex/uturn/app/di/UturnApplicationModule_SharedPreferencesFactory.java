/*
 * Turns the application Context into a SharedPreferences through
 * UturnApplicationModule.sharedPreferences. The settings, controller and peer manager factories in
 * this package consume this type through a Lazy, which defers the lookup.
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

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class UturnApplicationModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private UturnApplicationModule_SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // This class keeps nothing between calls, so every call resolves the Context and invokes the
    // module method again.
    return sharedPreferences(contextProvider.get());
  }

  public static UturnApplicationModule_SharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new UturnApplicationModule_SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences sharedPreferences(Context context) {
    // A null SharedPreferences from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.sharedPreferences(context));
  }
}
