/*
 * Builds a RumbleManager from the application Context, a SettingsManager and an
 * InputDeviceManager2 by calling UturnApplicationModule.rumbleManager. The three providers are
 * captured by create and read in that order each time get runs. No instance is kept here, so each
 * call produces whatever the module method returns for freshly resolved inputs.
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

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class UturnApplicationModule_RumbleManagerFactory implements Factory<RumbleManager> {
  private final Provider<Context> contextProvider;

  /**
   * Resolved through its own SettingsManager binding; this package's SettingsManager factory
   * builds one from the Context and a Lazy of SharedPreferences.
   */
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<InputDeviceManager2> inputDeviceManagerProvider;

  private UturnApplicationModule_RumbleManagerFactory(Provider<Context> contextProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.inputDeviceManagerProvider = inputDeviceManagerProvider;
  }

  @Override
  public RumbleManager get() {
    // All three dependencies are resolved before the module method is called, so an exception from
    // any provider stops the build.
    return rumbleManager(contextProvider.get(), settingsManagerProvider.get(), inputDeviceManagerProvider.get());
  }

  public static UturnApplicationModule_RumbleManagerFactory create(Provider<Context> contextProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider) {
    return new UturnApplicationModule_RumbleManagerFactory(contextProvider, settingsManagerProvider, inputDeviceManagerProvider);
  }

  public static RumbleManager rumbleManager(Context context, SettingsManager settingsManager,
      InputDeviceManager2 inputDeviceManager) {
    // The module's result is checked so that a null can never be injected as a RumbleManager.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.rumbleManager(context, settingsManager, inputDeviceManager));
  }
}
