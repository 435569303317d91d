/*
 * Supplies InputDeviceManager2 from the application Context and a Lazy SharedPreferences handle
 * through the static UturnApplicationModule.inputDeviceManager method. It follows the same mix as
 * the SettingsManager factory. The Context is resolved at build time, while the preferences stay
 * deferred until the manager first calls get on the Lazy.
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

/**
 * Singleton appears only as metadata; get keeps nothing and calls the module each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UturnApplicationModule_InputDeviceManagerFactory implements Factory<InputDeviceManager2> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private UturnApplicationModule_InputDeviceManagerFactory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public InputDeviceManager2 get() {
    // The Context provider runs before DoubleCheck.lazy is evaluated, and the preferences provider
    // is not called at all here.
    return inputDeviceManager(contextProvider.get(), DoubleCheck.lazy(sharedPreferencesProvider));
  }

  public static UturnApplicationModule_InputDeviceManagerFactory create(
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UturnApplicationModule_InputDeviceManagerFactory(contextProvider, sharedPreferencesProvider);
  }

  public static InputDeviceManager2 inputDeviceManager(Context context,
      Lazy<SharedPreferences> sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.inputDeviceManager(context, sharedPreferences));
  }
}
