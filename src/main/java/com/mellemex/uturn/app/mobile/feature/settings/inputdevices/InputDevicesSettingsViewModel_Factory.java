/*
 * Builds a ControllerViewModel from the application context and an InputDeviceManager2. create
 * stores the two providers without calling them. Each get asks both providers once, in constructor
 * order, and passes the results to newInstance, which calls the constructor.
 */
package com.mellemex.uturn.app.mobile.feature.settings.inputdevices;

import android.content.Context;

import com.mellemex.uturn.app.shared.input.InputDeviceManager2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.events.ControllerViewModel;

/**
 * Empty scope metadata makes the binding unscoped, so each get yields a new view model. The
 * qualifier metadata ties the Context argument to the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InputDevicesSettingsViewModel_Factory implements Factory<ControllerViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<InputDeviceManager2> inputDeviceManagerProvider;

  private InputDevicesSettingsViewModel_Factory(Provider<Context> appContextProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.inputDeviceManagerProvider = inputDeviceManagerProvider;
  }

  @Override
  public ControllerViewModel get() {
    return newInstance(appContextProvider.get(), inputDeviceManagerProvider.get());
  }

  public static InputDevicesSettingsViewModel_Factory create(
      Provider<Context> appContextProvider,
      Provider<InputDeviceManager2> inputDeviceManagerProvider) {
    return new InputDevicesSettingsViewModel_Factory(appContextProvider, inputDeviceManagerProvider);
  }

  /**
   * Static route for code that already holds both dependencies and needs no providers.
   */
  public static ControllerViewModel newInstance(Context appContext,
      InputDeviceManager2 inputDeviceManager) {
    return new ControllerViewModel(appContext, inputDeviceManager);
  }
}
