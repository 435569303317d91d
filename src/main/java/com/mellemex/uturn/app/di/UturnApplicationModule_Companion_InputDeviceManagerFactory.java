/*
 * Builds InputDeviceManager2 from the application Context and a deferred SharedPreferences. The
 * Context is fetched at once, while the preferences provider is only wrapped, so the preferences
 * are produced when the manager first asks for them, if it ever does. Dagger reaches the
 * construction through get(); other code can call the static inputDeviceManager with ready values.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellemex.uturn.app.shared.input.InputDeviceManager2;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class UturnApplicationModule_Companion_InputDeviceManagerFactory implements Factory<InputDeviceManager2> {
  private final Provider<Context> contextProvider;

  // Never called directly by get(); it is only wrapped in a Lazy before being passed on.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_Companion_InputDeviceManagerFactory(
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public InputDeviceManager2 get() {
    // DoubleCheck.lazy makes a fresh Lazy on each call; that Lazy runs the provider at most once
    // and then returns the cached value, so each manager built sees one SharedPreferences
    // instance.
    return inputDeviceManager(contextProvider.get(), DoubleCheck.lazy(sharedPreferencesProvider));
  }

  // Stores both providers without calling either; the constructor is private, so this is the entry
  // point.
  public static UturnApplicationModule_Companion_InputDeviceManagerFactory create(
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UturnApplicationModule_Companion_InputDeviceManagerFactory(contextProvider, sharedPreferencesProvider);
  }

  public static InputDeviceManager2 inputDeviceManager(Context context,
      Lazy<SharedPreferences> sharedPreferences) {
    // Throws NullPointerException if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.inputDeviceManager(context, sharedPreferences));
  }
}
