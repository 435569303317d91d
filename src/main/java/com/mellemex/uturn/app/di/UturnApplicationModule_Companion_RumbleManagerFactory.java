/*
 * Builds a RumbleManager from the application Context, a SettingsManager and an
 * InputDeviceManager2. All three are resolved eagerly in get() and passed positionally to the
 * module's companion method, whose result is null-checked before it is returned.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import com.mellemex.uturn.app.shared.input.InputDeviceManager2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.flow.mapping.SettingsManager;

import rumble.RumbleManager;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@SuppressWarnings({
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UturnApplicationModule_Companion_RumbleManagerFactory implements Factory<RumbleManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  // Yields InputDeviceManager2 directly, not as a Lazy, so it is fully built before the rumble
  // manager is.
  private final Provider<InputDeviceManager2> inputDeviceManagerProvider;

  private UturnApplicationModule_Companion_RumbleManagerFactory(Provider<Context> contextProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.inputDeviceManagerProvider = inputDeviceManagerProvider;
  }

  @Override
  public RumbleManager get() {
    // Providers are asked in order Context, SettingsManager, InputDeviceManager2; if one throws,
    // the later ones are not asked and nothing is built.
    return rumbleManager(contextProvider.get(), settingsManagerProvider.get(), inputDeviceManagerProvider.get());
  }

  // Stores the three providers without calling any; the constructor is private, so this is the
  // entry point.
  public static UturnApplicationModule_Companion_RumbleManagerFactory create(
      Provider<Context> contextProvider, Provider<SettingsManager> settingsManagerProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider) {
    return new UturnApplicationModule_Companion_RumbleManagerFactory(contextProvider, settingsManagerProvider, inputDeviceManagerProvider);
  }

  public static RumbleManager rumbleManager(Context context, SettingsManager settingsManager,
      InputDeviceManager2 inputDeviceManager) {
    // A null from the companion method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.rumbleManager(context, settingsManager, inputDeviceManager));
  }
}
